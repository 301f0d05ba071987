/*
 * Routes push payloads that arrive as Handler messages on the main looper. handleMessage parses a
 * JSON string from message.obj, requires "type" to equal "action", and passes the "param" object
 * on by message.what. A value of 0 is a notification click: it is tracked, then handleSchemeClick
 * opens the payload uri through SchemeActivity and clears all notifications, or opens the home
 * screen when no login ticket is stored. A value of 1 is an arrival: handleNotification may fire
 * the pass-through count event and route the uri through CrucioUriRouter, but does nothing when
 * logged out. One lazily built instance is shared.
 */
package com.velvoto.crucio.push

import android.app.NotificationManager
import android.content.Context
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.os.Message
import analytics2.PushTrack
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.velvoto.crucio.App
import com.velvoto.crucio.events.AppEvents
import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.instances.CrucioUriRouter
import com.velvoto.crucio.ui.home.HomeContainerActivity
import com.velvoto.crucio.ui.others.SchemeActivity

class PushMessageHandler private constructor() : Handler(Looper.getMainLooper()) {
    companion object {
        /**
         * The SYNCHRONIZED lazy gives concurrent first callers the same object. Because it is
         * bound to the main looper, handleMessage always runs on the UI thread.
         */
        val instance: PushMessageHandler by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { PushMessageHandler() }

        @JvmStatic
        fun getHandler(): PushMessageHandler = instance
    }

    @Suppress("SENSELESS_COMPARISON")
    fun handleNotification(paramObject: JSONObject) {
        val accountEntity = AuthStore.instance
        // Without a ticket, an arriving push is dropped entirely, so neither the count event nor
        // the uri routing happens.
        if (accountEntity.getTicket().isNullOrEmpty()) {
            return
        }
        if (paramObject.getBooleanValue("notify_count_update")) {
            AppEvents.Notify.notifyPassThroughCount()
        }
        val uriString: String? = paramObject.getString("uri")
        if (!uriString.isNullOrEmpty()) {
            CrucioUriRouter.instance.handleMessageUri(Uri.parse(uriString))
        }
    }

    @Suppress("SENSELESS_COMPARISON")
    fun handleSchemeClick(paramObject: JSONObject) {
        val accountEntity = AuthStore.instance
        // 账号已登出
        if (accountEntity.getTicket().isNullOrEmpty()) {
            HomeContainerActivity.open(App.context)
            return
        }
        val uriString: String? = paramObject.getString("uri")
        if (!uriString.isNullOrEmpty()) {
            SchemeActivity.openScheme(App.context, uriString)
            // Notifications are cleared only after a uri was actually opened; a click with an
            // empty uri leaves the tray as it is.
            val notificationManager = App.context.applicationContext.getSystemService(Context.NOTIFICATION_SERVICE)
            if (notificationManager is NotificationManager) {
                notificationManager.cancelAll()
            }
        }
    }

    override fun handleMessage(message: Message) {
        val type = message.what
        // Non-String or missing obj values become null here and end handling at the emptiness
        // check.
        val schemeString = message.obj as? String
        if (schemeString.isNullOrEmpty()) {
            return
        }
        // runCatching swallows malformed JSON, and the message is ignored instead of throwing on
        // the main thread.
        val jsonObject = runCatching { JSON.parseObject(schemeString) }.getOrNull() ?: return
        if (!jsonObject.containsKey("type")) {
            return
        }
        val requestType = jsonObject.getString("type")
        val paramObject = jsonObject.getJSONObject("param")

        if ("action" == requestType) {
            // For 0, tracking runs before the param null check, so a click with no param is still
            // recorded. Any what other than 0 or 1 is ignored.
            when (type) {
                0 -> {
                    PushTrack.instance.trackClick(schemeString)
                    paramObject?.let { handleSchemeClick(it) }
                }

                1 -> paramObject?.let { handleNotification(it) }
            }
        }
    }
}
