package com.velvoto.crucio.feature.profile.editor

import unnamed.AvatarPicker

internal suspend fun ProfileEditorAvatarFragment.emitAndCloseAvatar() {
    // The editor (this page's parent) runs the pick, crop and upload, as the ui twin does.
    AvatarPicker.with(parentFragmentManager).start()
    // Pops this page back to the editor; the close button's finish() would drop the picker's result.
    parentFragmentManager.popBackStack()
}
