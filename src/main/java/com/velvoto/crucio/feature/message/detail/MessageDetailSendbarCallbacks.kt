/*
 * Routes send-bar actions to the activity. Picking an image opens the visual media picker limited
 * to images. Text goes to sendText, and media goes to sendMediaWithDuration with its file path and
 * duration in milliseconds.
 */
package com.velvoto.crucio.feature.message.detail

import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import com.velvoto.crucio.ui.message.detail.component.MessageDetailSendbarComponent
import com.velvoto.crucio.ui.message.detail.MessageDetailActivity

class MessageDetailSendbarCallbacks(activity: MessageDetailActivity) : MessageDetailSendbarComponent.SendbarCallbacks {
    override val pickImageAction = {
        activity.pickMediaLauncher.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly))
    }
    override val sendTextAction: (text: String) -> Unit = {
        activity.sendText(it)
    }
    /**
     * Each lambda captures the constructor's activity, so these callbacks act on that one
     * instance.
     */
    override val sendMediaAction: (filePath: String, durationMs: Long) -> Unit = { path, durationMs ->
        activity.sendMediaWithDuration(path, durationMs)
    }
}
