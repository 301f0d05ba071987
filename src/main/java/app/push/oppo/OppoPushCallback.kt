/*
 * Listens for push report events and reacts only to the detailed event, sending a fixed intent
 * action through BroadcastHub; every other callback has an empty body.
 */
package app.push.oppo

import android.content.Context
import android.content.Intent
import app.broadcast.BroadcastHub
import app.events.ReportListener

class OppoPushCallback(val context: Context) : ReportListener {
    override fun onMessage(code: Int, msg: String?) {}

    /**
     * 注册结果返回后发出广播通知
     */
    override fun onDetailedEvent(code: Int, registerId: String?, packageName: String?, miniPackageName: String?) {
        // The intent carries no extras: code, registerId and both package names are dropped,
        // whatever their values.
        BroadcastHub.send(context, Intent("li.etc.push.oppo.receive.token"))
    }

    override fun onCodeWithDetails(code: Int, msg: String?, packageName: String?, miniPackageName: String?) {}

    override fun onPairEvent(code: Int, packageName: String?, miniPackageName: String?) {}

    override fun onCountEvent(code: Int, status: Int) {}

    override fun onIntEvent(code: Int, status: Int) {}
}
