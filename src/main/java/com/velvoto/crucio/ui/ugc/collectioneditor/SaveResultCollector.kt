/*
 * Ends a save: closes the loading indicator, alerts any non-empty message, sets the activity
 * result to OK and toasts success while the screen stays open.
 */
package com.velvoto.crucio.ui.ugc.collectioneditor

import android.app.Activity
import com.velvoto.crucio.R
import com.velvoto.theme.dialog.AppAlertDialog
import kotlinx.coroutines.flow.FlowCollector
import response.MessageResponse
import unnamed.ToastHelper as ToastUtil
import com.velvoto.crucio.feature.ugc.collectioneditor.UgcCollectionEditorFragment

class SaveResultCollector(private val fragment: UgcCollectionEditorFragment) : FlowCollector<MessageResponse> {
    override suspend fun emit(value: MessageResponse) {
        fragment.dismissLoading()

        // A null or empty message skips the alert.
        value.message?.let {
            if (it.isNotEmpty()) {
                AppAlertDialog.AlertBuilder(fragment.requireActivity())
                    .setMessage(it)
                    .setCancelable(true)
                    .setPositiveButton(R.string.i_know) { _, _ -> }
                    .show()
            }
        }

        // The result is set without finishing, so the caller gets it later.
        fragment.requireActivity().setResult(Activity.RESULT_OK)

        ToastUtil.show(R.string.save_success)
    }
}
