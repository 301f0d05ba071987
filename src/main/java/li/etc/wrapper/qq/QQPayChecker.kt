/*
 * Creates the QQ open-pay API and records whether pay can be used. isPayAvailable reports the
 * latest result.
 */
package li.etc.wrapper.qq

import android.content.Context
import com.tencent.mobileqq.openpay.api.IOpenApi as QQApi
import com.tencent.mobileqq.openpay.api.OpenApiFactory as QQApiFactory

open class QQPayChecker {
    var api: QQApi? = null
        private set

    var payAvailable: Boolean = false
        private set

    fun initPay(applicationContext: Context): Boolean {
        // A cached api is reused only after a successful check. Otherwise every call builds a new
        // one that replaces it.
        if (api != null && payAvailable) {
            return true
        }

        val newApi = QQApiFactory.create(applicationContext, "YOUR_QQ_APP_ID")
        api = newApi
        if (newApi.isLoggedIn() && newApi.supports("pay")) {
            payAvailable = true
            return true
        }
        return false
    }

    fun isPayAvailable(): Boolean {
        return payAvailable
    }
}
