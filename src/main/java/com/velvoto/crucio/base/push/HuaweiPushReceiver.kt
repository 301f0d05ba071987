/*
 * Receives Huawei push broadcasts: a token action registers push through AuthStore, and a
 * pass-through action passes its JSON to handlePassThrough.
 */
package com.velvoto.crucio.base.push

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.velvoto.crucio.base.instances.AuthStore
import unnamed.JsonProvider
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.JsonObject

class HuaweiPushReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        val action = intent.action ?: return

        when (action) {
            "li.etc.push.huawei.receive.token" -> {
                AuthStore.getInstance().registerPush(true)
            }

            "li.etc.push.huawei.receive.pass_through" -> {
                val passThroughJson = intent.getStringExtra("pass_through_json")
                handlePassThrough(passThroughJson)
            }
        }
    }

    /**
     * Parses the string as a JSON object, takes only its "payload" element and re-encodes it, then
     * sends it with what 1. For example, {"payload":{"id":5}} sends the encoded {"id":5}. A null
     * string, malformed JSON or a missing payload returns from the whole method, so nothing is
     * sent.
     */
    fun handlePassThrough(passthrough: String?) {
        if (passthrough == null) {
            return
        }

        val payload = try {
            val jsonObject = JsonProvider.defaultJson().decodeFromString<JsonObject>(passthrough)
            val payloadObject = jsonObject["payload"] ?: return
            JsonProvider.defaultJson().encodeToString(payloadObject)
        } catch (e: Exception) {
            return
        }

        with(PushMessageHandler.instance) {
            value.sendMessage(value.obtainMessage(1, payload))
        }
    }
}
