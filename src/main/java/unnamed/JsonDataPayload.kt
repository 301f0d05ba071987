package unnamed

import kotlinx.serialization.json.JsonElement

/**
 * Payload built from JSON fields; callback, when set, receives the NativeAdInfo.
 */
class JsonDataPayload(
    val type: String,
    val source: String,
    val extras: Map<String, JsonElement>,
    val callback: ((NativeAdInfo) -> Unit)? = null
) : Payload
