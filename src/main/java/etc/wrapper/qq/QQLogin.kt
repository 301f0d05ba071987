/*
 * Wraps QQ login through the Tencent SDK. initTencent must run before login, which otherwise
 * returns false without starting anything. The SDK returns the login result through the host
 * activity's onActivityResult, which forwards the login request code to a single shared listener.
 * That listener converts the SDK callbacks into QQEvents auth results for collectors elsewhere.
 */
package etc.wrapper.qq

import android.app.Activity
import android.content.Intent
import com.tencent.connect.common.Constants
import com.tencent.tauth.IUiListener
import com.tencent.tauth.Tencent
import com.tencent.tauth.UiError
import org.json.JSONObject

class QQLogin {

    private var tencent: Tencent? = null

    fun login(mActivity: Activity?): Boolean {
        // A true return only means the login call was made; the outcome arrives later through the
        // listener.
        return if (tencent == null) {
            false
        } else {
            tencent?.login(mActivity, "get_simple_userinfo", listener, true)
            true
        }
    }

    /**
     * 初始化QQ
     */
    fun initTencent(mActivity: Activity) {
        /**
         * authorities 即调用方的FileProvider
         */
        val authorities = "${mActivity.application.packageName}.fileprovider"
        tencent = Tencent.createInstance("YOUR_QQ_APP_ID", mActivity.applicationContext, authorities)
        // 在初始化 tencent 后设置
        Tencent.setIsPermissionGranted(true)
    }

    /**
     * 登录回调
     */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Other request codes are ignored, so the host activity can pass every result here
        // unfiltered.
        if (requestCode == Constants.REQUEST_LOGIN) {
            Tencent.onActivityResultData(requestCode, resultCode, data, listener)
        }
    }

    /**
     * QQ登录监听
     */
    private val listener: IUiListener = LoginListener()

    /**
     * QQ登录监听
     */
    private class LoginListener : IUiListener {
        /**
         * JSONObject：
         * access_token:访问凭证
         * expires_in:有效时长(秒)
         * openid:用户唯一标识
         */
        override fun onComplete(any: Any?) {
            // 成功登录，并且授权QQ我们获取到QQ的openid 和 access_token
            val jsonObject = (any as? JSONObject) ?: return
            // getString and getLong throw when a key is missing or has the wrong type; the catch
            // then prints the trace and no auth event is sent.
            try {
                val token = jsonObject.getString("access_token")
                val openID = jsonObject.getString("openid")
                val expiresIn = jsonObject.getLong("expires_in")
                // An empty token or openid is reported as an Error wrapping a UiError with code 0
                // and the text "token null".
                if (token.isNullOrEmpty() || openID.isNullOrEmpty()) {
                    QQEvents.sendAuth(QQEvents.AuthResult.Error(UiError(0, "token null", "").toString()))
                } else {
                    QQEvents.sendAuth(QQEvents.AuthResult.Success(token, openID, expiresIn))
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        override fun onCancel() {
            QQEvents.sendAuth(QQEvents.AuthResult.Cancel)
        }

        override fun onError(error: UiError) {
            QQEvents.sendAuth(QQEvents.AuthResult.Error(error.toString()))
        }

        override fun onWarning(code: Int) {

        }
    }


}
