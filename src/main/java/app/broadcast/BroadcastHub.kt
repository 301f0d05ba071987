package app.broadcast

import android.content.Context
import android.content.Intent

/**
 * Sends broadcasts to this app's own receivers only, like the other push token notices.
 */
object BroadcastHub {
    fun send(context: Context, intent: Intent) {
        // Without the package set, any installed app registering this action could receive it.
        intent.setPackage(context.packageName)
        context.sendBroadcast(intent)
    }
}
