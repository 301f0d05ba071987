package unnamed

import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonPrimitive

/**
 * A lazy initializer split out of its owner; [kind] says what it builds:
 * 11 = the info map of a [GmAdComposite] (its slot's track fields, then ad_session_uuid).
 */
class ActionInitializer(private val owner: Any, private val kind: Byte) : () -> Any? {
    override fun invoke(): Any? = when (kind.toInt()) {
        11 -> {
            val composite = owner as GmAdComposite
            val map = LinkedHashMap<String, JsonElement>()
            // Track keys go in first, so ad_session_uuid overwrites a track key of that name.
            composite.adInfo.track?.let { map.putAll(it) }
            map["ad_session_uuid"] = JsonPrimitive(composite.sessionUuid)
            map
        }
        else -> throw IllegalArgumentException("unknown initializer kind $kind")
    }
}
