package com.velvoto.crucio.feature.profile.editor

internal suspend fun ProfileEditorAvatarFragment.emitAndCloseAvatar() {
    // Emit suspends until collectors take the event, so closing only happens after delivery.
    viewModel.changeAvatarEvent.emit(Unit)
    // Reuses the close button's handler to finish the activity.
    binding.closeView.performClick()
}
