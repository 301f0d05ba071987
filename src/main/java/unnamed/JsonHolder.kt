package unnamed

import kotlinx.serialization.json.Json

/**
 * 描述：json序列化
 */
object JsonHolder{
    @JvmField
    val json = Json {
        // Lets payloads carry extra server fields without failing decoding.
        ignoreUnknownKeys = true
    }

    fun json(): Json = json

    fun defaultJson(): Json = json

    @JvmName("jsonInstance")
    fun getJson(): Json = json
}

/** The same shared instance, under the names other callers use. */
typealias JsonConfig = JsonHolder

typealias JsonProvider = JsonHolder
