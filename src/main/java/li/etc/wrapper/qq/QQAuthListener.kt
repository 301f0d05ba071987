/*
 * Turns the QQ SDK's login callbacks into auth events on QQEvents. A cancel becomes Cancel and an
 * SDK error becomes Error. A JSON result holding token, openid and expiry becomes Success or
 * Error.
 */
package li.etc.wrapper.qq

import com.tencent.tauth.IUiListener
import com.tencent.tauth.UiError
import org.json.JSONObject

class QQAuthListener : IUiListener {
    override fun onCancel() {
        QQEvents.sendAuth(QQEvents.AuthEvent.Cancel)
    }

    override fun onComplete(o: Any?) {
        // A result that is not a JSONObject returns without sending any event.
        val jsonObject = o as? JSONObject ?: return
        try {
            val token = jsonObject.getString("access_token")
            val openId = jsonObject.getString("openid")
            val expiresIn = jsonObject.getLong("expires_in")
            if (token.isNullOrEmpty() || openId.isNullOrEmpty()) {
                QQEvents.sendAuth(QQEvents.AuthEvent.Error(UiError(0, "token null", "").toString()))
                return
            }

            QQEvents.sendAuth(QQEvents.AuthEvent.Success(token, openId, expiresIn))
        } catch (e: Exception) {
            e.printStackTrace()
            QQEvents.sendAuth(QQEvents.AuthEvent.Error(e.toString()))
        }
    }

    override fun onError(error: UiError) {
        QQEvents.sendAuth(QQEvents.AuthEvent.Error(error.toString()))
    }

    override fun onWarning(code: Int) {
    }
}
