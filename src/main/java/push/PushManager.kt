/*
 * Obtains and stores a push registration id through PushClient. A status listener requests a new
 * id whenever the reported status is 0 or 1, and RegIdCallback stores the result in regId.
 * enablePush applies enabled settings only on supported devices, and it returns false when the
 * device is unsupported or when applying the settings throws.
 */
package push

import android.content.Context
import com.vivo.push.util.VivoPushException
import pushclient.DialogUtils
import pushclient.PushClient
import pushcallback.ResultCallback

object PushManager {
    @JvmField
    var regId: String? = null

    fun getRegId(): String? {
        return regId
    }

    @JvmStatic
    fun setRegId(regId: String?) {
        this.regId = regId
    }

    fun register(appContext: Context?) {
        val pushClient: PushClient = PushClient.getInstance(appContext)
        pushClient.requestRegId(RegIdCallback())
    }

    fun registerStatusListener(appContext: Context) {
        val pushClient: PushClient = PushClient.getInstance(appContext)
        // Every status report can start a new registration request.
        pushClient.addStatusListener { status -> registerIfEnabled(appContext, status) }
    }

    // Only status codes 0 and 1 lead to a reg id request
    @JvmStatic
    fun registerIfEnabled(appContext: Context?, status: Int) {
        if (status != 0 && status != 1) return
        register(appContext)
    }

    fun enablePush(appContext: Context): Boolean {
        val pushClient: PushClient = PushClient.getInstance(appContext)
        // On unsupported devices no settings are applied.
        if (!pushClient.isSupported()) return false
        try {
            pushClient.applySettings(DialogUtils.DialogIndexCalculator().setEnable(true).build())
        } catch (e: VivoPushException) {
            e.printStackTrace()
            return false
        }
        return true
    }

    class RegIdCallback : ResultCallback {
        override fun onSuccess(regid: String) {
            setRegId(regid)
        }

        /**
         * The error code is ignored.
         */
        override fun onFail(errerCode: Int) {
        }
    }
}
