/*
 * Emits the signature unchanged to signatureFlow, then dismisses the dialog.
 */
package com.velvoto.crucio.feature.profile.editor

internal suspend fun ProfileEditorSignatureDialog.submitSignature(editText: String) {
    viewModel.signatureFlow.emit(editText)
    dismissAllowingStateLoss()
}
