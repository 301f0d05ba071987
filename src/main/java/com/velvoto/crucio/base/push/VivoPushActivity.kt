/*
 * Opened by a Vivo push tap, this screen reads the "payload" extra and forwards it to
 * PushMessageHandler with what 0, then finishes.
 */
package com.velvoto.crucio.base.push

import android.app.Activity
import android.os.Bundle

/**
 * VivoActivity 点击透传消息和点击自定义消息打开的页面
 */
class VivoPushActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        var payload: String? = null
        // Reading extras is guarded; if it throws, payload stays null.
        try {
            payload = intent.extras?.getString("payload")
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Null or empty payloads close the screen without sending a message.
        if (payload.isNullOrEmpty()) {
            finish()
            return
        }

        PushMessageHandler.instance.value.let { handler ->
            handler.sendMessage(handler.obtainMessage(0, payload))
        }

        finish()
    }
}
