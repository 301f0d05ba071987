/*
 * Handles push clicks on the main thread through one shared Handler. The message code picks the
 * action and the message object carries a JSON string. Only code 0 with a type of "action" is
 * acted on. That case records a PushClick event with the raw payload. If param.uri is non-empty,
 * it also opens DeeplinkActivity on that URI and clears the app's notifications.
 */
package com.velvoto.crucio.base.push

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.os.Message
import com.velvoto.crucio.App
import com.velvoto.crucio.feature.others.DeeplinkActivity
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonPrimitive
import li.etc.unicorn.AdSdkHolder.UnicornClient
import unnamed.JsonHolder
import li.etc.unicorn.AnalyticsTracker

class PushMessageHandler private constructor() : Handler(Looper.getMainLooper()) {
    companion object {
        /**
         * Built on first access to value; SYNCHRONIZED gives concurrent first callers the same
         * instance.
         */
        val instance: Lazy<PushMessageHandler> = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            newInstance()
        }

        internal fun newInstance(): PushMessageHandler {
            return PushMessageHandler()
        }
    }

    @Suppress("KotlinConstantConditions")
    override fun handleMessage(msg: Message) {
        val actionType = msg.what
        val content = msg.obj as? String

        if (content.isNullOrEmpty()) return
        // Malformed JSON, or a top-level value that is not an object, ends handling quietly
        // instead of throwing.
        val jsonObject = runCatching { JsonHolder.json.decodeFromString<JsonObject>(content) }.getOrNull() ?: return

        if (!jsonObject.containsKey("type")) return
        val type = jsonObject["type"]!!.jsonPrimitive.contentOrNull
        // A missing or non-object param leaves params null, so no navigation happens below.
        val params = jsonObject["param"] as? JsonObject

        when (type) {
            "action" -> {
                when (actionType) {
                    0 -> {
                        // Tracked before the uri check, so {"type":"action"} with no param still
                        // logs the event and then stops.
                        UnicornClient.getInstance().trackEvent(
                            "PushClick",
                            mapOf("payload" to JsonPrimitive(content))
                        )

                        val uri = params?.get("uri")?.jsonPrimitive?.contentOrNull
                        if (!uri.isNullOrEmpty()) {
                            val context = App.context
                            val intent = Intent(context, DeeplinkActivity::class.java)
                            intent.data = if (uri.isEmpty()) Uri.EMPTY else Uri.parse(uri)
                            // NEW_TASK is required because the start comes from the application
                            // context rather than an activity.
                            intent.flags =
                                Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
                            context.startActivity(intent)

                            val notificationManager =
                                App.context.applicationContext.getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager
                            // Removes every notification the app has posted, not only the tapped
                            // one, and only after a launch.
                            notificationManager?.cancelAll()
                        }
                    }
                }
            }
        }
    }
}
