package li.etc.push.huawei

import android.content.Context
import android.content.Intent

import com.huawei.hms.aaid.HmsInstanceId
import kotlinx.coroutines.Dispatchers

import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import unnamed.MainCoroutineScope

object HmsPushHelper {
    var token: String? = null

    var tokenFetchEnabled: Boolean = false

    fun fetchToken(context: Context) {
        // Does nothing until enabled. The fetch is launched in MainCoroutineScope, so this returns
        // before any token is known.
        if (!tokenFetchEnabled) return
        MainCoroutineScope.launch {
            fetchTokenSuspend(context)
        }
    }

    /** Asks HMS for the token off the main thread; a new token is kept and announced as SkyHmsMessageService does. */
    private suspend fun fetchTokenSuspend(context: Context) {
        val newToken = withContext(Dispatchers.IO) { HmsInstanceId.getInstance(context).getToken() }
        if (newToken.isNullOrEmpty()) return
        token = newToken
        context.sendBroadcast(Intent("li.etc.push.huawei.receive.token").setPackage(context.packageName))
    }
}
