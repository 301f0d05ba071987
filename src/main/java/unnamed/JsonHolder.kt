package unnamed

import kotlinx.serialization.json.Json

/**
 * 描述：json序列化
 */
object JsonHolder{
    val json = Json {
        // Lets payloads carry extra server fields without failing decoding.
        ignoreUnknownKeys = true
    }
}
