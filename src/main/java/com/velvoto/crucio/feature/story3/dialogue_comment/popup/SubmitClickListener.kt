/*
 * When the editor's send button is clicked, sends the edited text of the dialogue line to the
 * server, then shows a success toast and closes the editor.
 */
package com.velvoto.crucio.feature.story3.dialogue_comment.popup

import android.view.View
import androidx.lifecycle.lifecycleScope
import com.velvoto.crucio.R
import com.velvoto.crucio.api.DialogApi
import com.velvoto.crucio.base.network.exception.catchApiErrorWith
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import unnamed.ToastUtils

class SubmitClickListener(
    private val dialog: Story3DialogueEditorDialog
) : View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.viewLifecycleOwner.lifecycleScope.launch {
            // The uuid and text are read at click time. flowOn runs the request on the IO
            // dispatcher, and collecting stays in the view's scope.
            DialogApi.editDialog(dialog._dialogModel.dialog.uuid, dialog.binding.editTextView.text.toString())
                .flowOn(Dispatchers.IO)
                .catchApiErrorWith { message -> ToastUtils.showToast(message) }
                .collect {
                    // The editor is dismissed only here, so the error toast from the lambda above
                    // does not close it.
                    ToastUtils.showToastFromResource(R.string.story_dialog_edit_success)
                    dialog.dismissAllowingStateLoss()
                }
        }
    }
}
