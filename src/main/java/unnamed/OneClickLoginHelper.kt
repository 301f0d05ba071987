package unnamed

import android.app.Activity
import android.content.Context
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper
import com.mobile.auth.gatewayauth.TokenResultListener
import org.json.JSONObject

/**
 * One-click (carrier number) login: holds the number-auth helper and reports its results to
 * [listener]. The environment check ends in onFlag(available); a login token ends in
 * onValue(token). A null listener (as at logout, which only re-checks the environment) drops the
 * results.
 */
class OneClickLoginHelper @JvmOverloads constructor(
    private val context: Context,
    private val listener: ValueListener2? = null,
    private val type: Int = 1
) {
    private val tokenListener = object : TokenResultListener {
        override fun onTokenSuccess(ret: String?) {
            authHelper.hideLoginLoading()
            val json = ret?.let { runCatching { JSONObject(it) }.getOrNull() } ?: return
            when (json.optString("code")) {
                // 获取token成功
                "600000" -> {
                    authHelper.quitLoginPage()
                    listener?.onValue(json.optString("token"))
                }
                // 终端支持认证
                "600024" -> listener?.onFlag(true)
                // 唤起授权页成功
                "600001" -> Unit
                else -> authHelper.quitLoginPage()
            }
        }

        override fun onTokenFailed(ret: String?) {
            authHelper.hideLoginLoading()
            val code = ret?.let { runCatching { JSONObject(it).optString("code") }.getOrNull() }
            // 一键登录不可用
            if (code == "600013" || code in UNAVAILABLE_CODES) {
                listener?.onFlag(false)
            }
            authHelper.quitLoginPage()
        }
    }

    @JvmField
    val authHelper: PhoneNumberAuthHelper = PhoneNumberAuthHelper.getInstance(context.applicationContext, tokenListener)

    init {
        authHelper.setAuthListener(tokenListener)
        authHelper.reporter.setLoggerEnable(false)
        authHelper.expandAuthPageCheckedScope(true)
    }

    /** Opens the carrier authorization page from the activity this helper was made with. */
    fun authorizePnv() {
        authHelper.getLoginToken(context, 10000)
    }

    /** Same as [authorizePnv], from [activity]. */
    fun loginByOneTap(activity: Activity) {
        authHelper.getLoginToken(activity, 10000)
    }

    companion object {
        private val UNAVAILABLE_CODES = setOf("600004", "600005", "600006", "600007", "600008", "600009")

        @JvmStatic
        fun create(context: Context, listener: ValueListener2?): OneClickLoginHelper =
            OneClickLoginHelper(context, listener, 1)
    }
}
