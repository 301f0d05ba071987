package li.etc.push.huawei

import android.content.Context

import kotlinx.coroutines.launch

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
}
