/*
 * Creates the QQ open-pay client from an application context and caches whether it reports a
 * logged-in user with pay support, so isAuthorized and isReady just read that flag.
 */
package etc.wrapper.qq

import com.tencent.mobileqq.openpay.api.IOpenApi as AuthClient
import com.tencent.mobileqq.openpay.api.OpenApiFactory as AuthClientFactory
import android.content.Context

open class QQAuth {
    var authClient: AuthClient? = null
    protected var authorized = false

    fun initAndCheckPay(applicationContext: Context): Boolean {
        // Only a cached true result short-circuits; after a false result every call creates a new
        // client and checks again.
        if (authClient != null && authorized) {
            return true
        }
        authClient = AuthClientFactory.create(applicationContext, "YOUR_QQ_APP_ID")
        return authClient!!.let {
            it.isLoggedIn() && it.supports("pay")
        }.also {
            authorized = it
        }
    }

    fun isAuthorized(): Boolean {
        return authorized
    }

    fun isReady(): Boolean = isAuthorized()
}
