/*
 * Opened when the user taps an OPush message, this screen forwards the "payload" extra, null or
 * not, to PushMessageHandler with what 0, then finishes immediately.
 */
package com.velvoto.crucio.base.push

import android.app.Activity
import android.os.Bundle

/**
 * OPush 点击透传消息和点击自定义消息打开的页面
 */
class OppoActionActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val payload = intent.extras?.getString("payload")

        PushMessageHandler.instance.value.let { handler ->
            handler.sendMessage(handler.obtainMessage(0, payload))
        }

        finish()
    }
}
