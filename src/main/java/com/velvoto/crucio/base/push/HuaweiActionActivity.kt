/*
 * Opened when the user taps a Huawei push, this screen forwards the "payload" extra, even when it
 * is null, to PushMessageHandler with what 0, then finishes without showing anything.
 */
package com.velvoto.crucio.base.push

import android.app.Activity
import android.os.Bundle

/**
 * 华为点击透传消息和点击自定义消息打开的页面
 */
class HuaweiActionActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val payload = intent.extras?.getString("payload")
        PushMessageHandler.instance.value.let { handler ->
            handler.sendMessage(handler.obtainMessage(0, payload))
        }

        finish()
    }
}
