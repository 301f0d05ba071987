package li.etc.push.huawei

import android.content.Context
import android.content.Intent
import com.huawei.hms.support.api.push.PushReceiver

class InternalPushReceiver : PushReceiver() {
    override fun onToken(context: Context, token: String?) {
        // A null token is stored as-is, overwriting any previous one. HmsPushHelper holds the
        // token that AuthStore syncs.
        HmsPushHelper.token = token
        context.sendPackageBroadcast(Intent("li.etc.push.huawei.receive.token"))
    }

    /**
     * Message bytes are decoded with the platform default charset (UTF-8 on Android) and forwarded
     * unparsed as the pass_through_json extra.
     */
    override fun onPushMsg(context: Context, message: ByteArray, token: String?) {
        val intent = Intent("li.etc.push.huawei.receive.pass_through")
            .putExtra("pass_through_json", String(message))
        context.sendPackageBroadcast(intent)
    }

    // Restricts the broadcast to this app's own receivers.
    private fun Context.sendPackageBroadcast(intent: Intent) {
        // Without the package set, any installed app registering this action could receive the
        // token.
        intent.setPackage(packageName)
        sendBroadcast(intent)
    }
}
