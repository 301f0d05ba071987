/*
 * Routes a click on a dialog button by buttonType: 0 cancels the dialog at once, 1 takes the
 * positive path and any other value takes the negative one. Both of those paths post to the
 * controller's dialogHandler: first the matching listener from alertParams, if one is set, then a
 * message with what 1 carrying the dialog.
 */
package unnamed

import android.content.DialogInterface
import android.os.Handler
import android.view.View

/**
 * Dialog 按钮点击的处理类
 * @param controller [AlertDialogController]
 * @param buttonType 0：取消，1：确定，其他：否定
 */
class AlertDialogButtonListener @JvmOverloads constructor(private val controller: AlertDialogController, private val buttonType: Byte) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (buttonType) {
            0.toByte() -> controller.dialog.cancel()
            1.toByte() -> {
                val positiveListener = controller.alertParams.positiveListener
                val positiveHandler: Handler = controller.dialogHandler

                if (positiveListener != null) {
                    // The listener travels as the message obj, tagged BUTTON_POSITIVE; with no
                    // listener, only the second message is sent.
                    val positiveMessage = positiveHandler.obtainMessage(DialogInterface.BUTTON_POSITIVE, positiveListener)
                    positiveMessage.sendToTarget()
                }

                // Posted whether or not a listener exists, and queued after the listener message
                // on the same handler.
                val message = positiveHandler.obtainMessage(1, controller.dialog)
                message.sendToTarget()
            }
            else -> {
                val negativeListener = controller.alertParams.negativeListener
                val negativeHandler: Handler = controller.dialogHandler

                if (negativeListener != null) {
                    val positiveMessage = negativeHandler.obtainMessage(DialogInterface.BUTTON_NEGATIVE, negativeListener)
                    positiveMessage.sendToTarget()
                }

                val message = negativeHandler.obtainMessage(1, controller.dialog)
                message.sendToTarget()
            }
        }
    }
}
