/*
 * Handles the submit response: it closes the loading indicator, toasts any non-empty message, then
 * branches on the editor draft's isUgcSubmitRequired flag to launch UgcSubmitActivity2 through the
 * fragment's launcher or to show UgcCollectionToBeContinueDialog.
 */
package com.velvoto.crucio.ui.ugc.collectioneditor

import com.velvoto.crucio.ui.ugc.dialogs.UgcCollectionToBeContinueDialog
import com.velvoto.crucio.feature.ugc.submit.UgcSubmitActivity2
import unnamed.DialogUtil
import kotlinx.coroutines.flow.FlowCollector
import response.MessageResponse
import unnamed.ToastHelper as ToastUtil
import com.velvoto.crucio.feature.ugc.collectioneditor.UgcCollectionEditorFragment

class SubmitResultCollector(private val fragment: UgcCollectionEditorFragment) : FlowCollector<MessageResponse> {
    override suspend fun emit(value: MessageResponse) {
        fragment.dismissLoading()

        // Null or empty messages produce no toast.
        value.message?.let {
            if (it.isNotEmpty()) {
                ToastUtil.show(it)
            }
        }

        // Both branches send the repository's toRequest() result, and the dialog also gets the
        // collection uuid.
        if (fragment.repository.editorDraft().isUgcSubmitRequired) {
            fragment.submitLauncher.launch(UgcSubmitActivity2.createIntent(fragment.requireContext(), fragment.repository.toRequest()))
        } else {
            DialogUtil.show(
                UgcCollectionToBeContinueDialog.newInstance(fragment.repository.collectionUuid, fragment.repository.toRequest()),
                UgcCollectionToBeContinueDialog::class.java,
                fragment.parentFragmentManager,
                false
            )
        }
    }
}
