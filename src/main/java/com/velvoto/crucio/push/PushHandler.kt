package com.velvoto.crucio.push

import android.app.NotificationManager
import android.content.Context
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.os.Message
import li.etc.skycommons.eventbus.EventBusHelper as EventPoster
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.velvoto.crucio.App
import com.velvoto.crucio.instances.AppLinkHelper
import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.ui.home.HomeActivity
import com.velvoto.crucio.ui.others.SchemeActivity
import events.NotifyCountUpdateEvent
import tracking.PushMessageTracker

/**
 * Bound to the main looper, so handleMessage and every activity launch it triggers run on the UI
 * thread.
 */
class PushHandler private constructor() : Handler(Looper.getMainLooper()) {
    companion object {
        private val instanceLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            PushHandler()
        }

        val instance: PushHandler
            @JvmStatic
            get() = instanceLazy.value
    }

    /**
     * what 0 is a tapped action push, 1 is a notify push; other codes and any type other than
     * "action" are dropped.
     */
    override fun handleMessage(msg: Message) {
        val content = msg.obj as? String
        if (content.isNullOrEmpty()) {
            return
        }

        val contentJson = JSON.parseObject(content)
        if (!contentJson.containsKey("type")) {
            return
        }

        val type = contentJson.getString("type")
        val param = contentJson.getJSONObject("param")

        if ("action" != type) {
            return
        }

        when (msg.what) {
            0 -> {
                // Recorded before the param check, so an action push without param is still
                // tracked.
                PushMessageTracker.record(content)
                if (param != null) {
                    handleActionParam(param)
                }
            }
            1 -> if (param != null) {
                handleNotifyParam(param)
            }
        }
    }

    /**
     * 实时通知触发条件的消息
     */
    fun handleNotifyParam(param: JSONObject) {
        // In green mode notify pushes are ignored entirely, including the unread count event.
        if (AuthStore.instance.isGreenMode) {
            return
        }

        val hasUnreadNotification = param.getBooleanValue("notify_count_update")
        if (hasUnreadNotification) {
            // Posted even when no uri follows, so the count can update without navigation.
            EventPoster.post(NotifyCountUpdateEvent())
        }

        val uri = param.getString("uri")
        if (uri.isNullOrEmpty()) {
            return
        }

        AppLinkHelper.handleUri(Uri.parse(uri))
    }

    /**
     * 跳转消息
     */
    fun handleActionParam(params: JSONObject) {
        // In green mode the uri is never followed; the home screen opens instead.
        if (AuthStore.instance.isGreenMode) {
            HomeActivity.start(App.getContext())
            return
        }

        val uri = params.getString("uri")
        if (uri.isNullOrEmpty()) {
            return
        }

        SchemeActivity.launchScheme(App.getContext(), uri)

        // 点击跳转，其他就一块清理掉
        (App.getContext().applicationContext.getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager)?.cancelAll()
    }
}
