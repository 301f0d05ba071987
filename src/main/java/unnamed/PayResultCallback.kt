/*
 * Turns an activity result into a call to the WebView2Fragment engine's sendResult with a channel
 * name and a success flag. The mode byte given at construction fixes the channel name. The flag is
 * true only when the result code is Activity.RESULT_OK.
 */
package unnamed

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.velvoto.crucio.feature.web.WebView2Fragment

class PayResultCallback(
    private val fragment: WebView2Fragment,
    private val mode: Byte,
) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        // Modes 0, 1 and 2 map to wallet, weixin and qpay; any other byte reports "alipay".
        when (mode) {
            // A cancelled result, or any code other than RESULT_OK, is sent as false.
            MODE_WALLET -> fragment.engine.sendResult("wallet", result.resultCode == Activity.RESULT_OK)
            MODE_WEIXIN -> fragment.engine.sendResult("weixin", result.resultCode == Activity.RESULT_OK)
            MODE_QPAY -> fragment.engine.sendResult("qpay", result.resultCode == Activity.RESULT_OK)
            else -> fragment.engine.sendResult("alipay", result.resultCode == Activity.RESULT_OK)
        }
    }

    companion object {
        private const val MODE_WALLET: Byte = 0
        private const val MODE_WEIXIN: Byte = 1
        private const val MODE_QPAY: Byte = 2
    }
}
