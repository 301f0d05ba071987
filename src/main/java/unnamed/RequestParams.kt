/*
 * Collects JSON request parameters in a LinkedHashMap, so they keep the order in which keys were
 * first added. Text and primitive puts with null are ignored and keep any earlier value. An
 * element put with null removes the key.
 */
package unnamed

import android.content.Context
import android.net.ConnectivityManager
import java.util.LinkedHashMap
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonPrimitive

class RequestParams {
    val params = LinkedHashMap<String, JsonElement>()

    fun putPrimitive(key: String, primitive: JsonPrimitive?) {
        primitive ?: return
        params[key] = primitive
    }

    fun putElement(key: String, element: JsonElement?) {
        element ?: run {
            if (key in params) {
                params.remove(key)
            }
            return
        }
        params[key] = element
    }

    /** A text value, as callers put them; null is ignored as in [putPrimitive]. */
    fun put(key: String, value: String?) = putPrimitive(key, value?.let { JsonPrimitive(it) })

    fun putNetworkType(context: Context) {
        val connectivityManager = context.applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        // A failed as? cast passes null on to DimenUtils, and its result is always stored under
        // network_type.
        putPrimitive("network_type", JsonPrimitive(DimenUtils.getNetworkType(connectivityManager, context)))
    }

    companion object {
    }
}
