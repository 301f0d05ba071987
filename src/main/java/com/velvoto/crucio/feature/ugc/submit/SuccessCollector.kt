/*
 * Handles each emitted success signal by hiding the keyboard from the fragment's note editor,
 * showing a publish-success toast, and finishing the host activity.
 */
package com.velvoto.crucio.feature.ugc.submit

import kotlinx.coroutines.flow.FlowCollector
import unnamed.ToastUtils
import unnamed.ViewUtils2

class SuccessCollector(
    private val fragment: UgcSubmitSuccessFragment
): FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        ViewUtils2.hideKeyboard(fragment.binding.authorSaysEditorLayout.editTextView, fragment.requireActivity().window)
        ToastUtils.show("放个话发布成功，评论区等你互动哦～")
        fragment.requireActivity().finish()
    }
}
