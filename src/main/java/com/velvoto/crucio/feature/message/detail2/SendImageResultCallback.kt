/*
 * Receives the image chosen through an activity-result launcher and sends it to the thread's
 * target user through the view model, unless an earlier request in collectJob is still active.
 */
package com.velvoto.crucio.feature.message.detail2

import android.net.Uri
import androidx.activity.result.ActivityResultCallback

class SendImageResultCallback(
    private val activity: MessageDetail2Activity
) : ActivityResultCallback<Uri?> {
    override fun onActivityResult(uri: Uri?) {
        // A null uri arrives when nothing was picked, and nothing is sent.
        if (uri == null) {
            return
        }

        val viewModel = activity.messageViewModel
        val collectJob = viewModel.collectJob
        if (collectJob?.isActive == true) {
            return
        }

        val state = viewModel.threadState.value ?: return
        val userUuid = state.targetUserUuid ?: return

        viewModel.isLoading = true
        viewModel.collectJob = viewModel.sendMessageImage(uri, userUuid)
    }
}
