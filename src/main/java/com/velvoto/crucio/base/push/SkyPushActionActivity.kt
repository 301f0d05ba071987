/*
 * Forwards the intent's payload extra to PushMessageHandler as a code-0 message and finishes at
 * once; the handler processes it later on the main looper.
 */
package com.velvoto.crucio.base.push

import android.app.Activity
import android.os.Bundle

class SkyPushActionActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val bundle = intent.extras

        val payload = bundle?.getString("payload")

        PushMessageHandler.instance.value.sendMessage(PushMessageHandler.instance.value.obtainMessage(0, payload))

        finish()
    }
}
