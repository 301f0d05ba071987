/*
 * Handles a tap on the send button. It checks that there is text or a photo, swaps the button for
 * a loading view, and collects the send flow on the dialog's view lifecycle scope. On success it
 * clears the draft flag, forwards AddCommentComposite results to the activity-scoped view model,
 * and dismisses the dialog. On an API error it shows a toast and brings the button back.
 */
package com.velvoto.crucio.feature.commentinput

import android.view.View
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.velvoto.crucio.R
import com.velvoto.crucio.base.network.exception.catchApiErrorWith
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import unnamed.AddCommentComposite
import unnamed.ToastUtils

internal class SendClickListener(private val dialog: CommentInputDialog) : View.OnClickListener {

    override fun onClick(view: View?) {
        val fragment = dialog
        // The text is trimmed, so whitespace-only input counts as empty.
        val content = fragment.binding.editText.text?.trim()?.toString() ?: ""
        val pendingPhotoUri = fragment.repository.pendingPhotoUri
        // A photo with no text, or text with no photo, is enough to send.
        if (content.isEmpty() && pendingPhotoUri == null) {
            ToastUtils.showToastFromResource(R.string.comment_empty_content_message)
            return
        }

        fragment.binding.loadingView.isVisible = true
        fragment.binding.sendView.isVisible = false

        // flowOn moves only the upstream work to the IO dispatcher. Collection stays in the view
        // lifecycle scope and is cancelled if the view is destroyed.
        val flow = sendCommentFlow(pendingPhotoUri, fragment.repository, content).flowOn(Dispatchers.IO)
        fragment.viewLifecycleOwner.lifecycleScope.launch {
            flow
                .catchApiErrorWith {
                    ToastUtils.showToast(it)
                    fragment.binding.loadingView.isVisible = false
                    fragment.binding.sendView.isVisible = true
                }
                .collect {
                    // Must happen before dismissal, so that onDestroyView removes the draft
                    // instead of saving it.
                    fragment.shouldSaveDraft = false

                    if (it is AddCommentComposite) {
                        fragment.viewModelLazy.value.addCommentEvent(it)
                    }

                    // The dialog is dismissed for every emitted value, even one that is not an
                    // AddCommentComposite.
                    fragment.dismissAllowingStateLoss()
                }
        }
    }
}
