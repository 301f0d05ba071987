/*
 * Completes a successful submit: it closes loading, toasts any non-empty message, shows a second
 * fixed toast, then returns RESULT_OK and closes the activity.
 */
package com.velvoto.crucio.ui.ugc.collectioneditor

import android.app.Activity
import kotlinx.coroutines.flow.FlowCollector
import response.MessageResponse
import unnamed.ToastHelper as ToastUtil
import com.velvoto.crucio.feature.ugc.collectioneditor.UgcCollectionEditorFragment

class SubmitSuccessCollector(private val fragment: UgcCollectionEditorFragment) : FlowCollector<MessageResponse> {
    override suspend fun emit(value: MessageResponse) {
        fragment.dismissLoading()

        value.message?.let {
            if (it.isNotEmpty()) {
                ToastUtil.show(it)
            }
        }

        ToastUtil.show(2131888260)
        // The result must be set before finish so the caller receives RESULT_OK.
        fragment.requireActivity().setResult(Activity.RESULT_OK)
        fragment.requireActivity().finish()
    }
}
