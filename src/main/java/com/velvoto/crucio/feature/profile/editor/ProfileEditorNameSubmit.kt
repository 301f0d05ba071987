/*
 * Trims the typed name, emits it to nameFlow, then closes the dialog.
 */
package com.velvoto.crucio.feature.profile.editor

internal suspend fun ProfileEditorNameDialog.submitName() {
    val editText = binding.editTextView.text?.trim()?.toString().orEmpty()
    viewModel.nameFlow.emit(editText)
    dismissAllowingStateLoss()
}
