package li.etc.wrapper.qq

import android.content.Context
import qqapi.QQApi
import qqapi.QQApiFactory

open class QQPayChecker {
    var api: QQApi? = null
        private set

    var payAvailable: Boolean = false
        private set

    fun initPay(applicationContext: Context): Boolean {
        // Only success is cached; after a failure each call creates a new api.
        if (api != null && payAvailable) {
            return true
        }

        val newApi = QQApiFactory.create(applicationContext, "YOUR_QQ_APP_ID")
        // api is kept even when pay is unavailable.
        api = newApi
        if (newApi.isQQInstalled() && newApi.isApiSupported("pay")) {
            payAvailable = true
            return true
        }
        return false
    }

    fun isPayAvailable(): Boolean {
        return payAvailable
    }
}
