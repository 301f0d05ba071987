package unnamed

import android.app.Activity
import android.content.Intent
import com.tencent.mobileqq.openpay.api.OpenApiFactory
import etc.wrapper.qq.QQEvents

/**
 * The QQ wallet API of QpayBridgeActivity: reads the wallet's answer from the intent that brought
 * the bridge up and hands it to QQEvents (QpayPaymentActivity listens there), then closes the
 * bridge, as the older QQPayCallbackActivity did.
 */
@Suppress("UNUSED_PARAMETER")
class QpayOpenApi(activity: Activity) {
    companion object {
        /** False when the intent is not a QQ wallet answer. */
        fun handleIntent(intent: Intent, activity: Activity): Boolean {
            return OpenApiFactory.getInstance(activity, "YOUR_QQ_APP_ID").handleIntent(intent) { response ->
                QQEvents.sendPay(response)
                activity.finish()
            }
        }
    }
}
