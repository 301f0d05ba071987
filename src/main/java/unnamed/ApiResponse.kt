/*
 * Models the JSON envelope of code, message, timestamp and data, and builds it from parsed or raw
 * JSON text. The string entry points parse the text into an object and hand it to from, which
 * checks the code before decoding the payload, so any envelope it returns carries code 0.
 */
package unnamed

import com.velvoto.crucio.base.network.exception.ApiResponseException
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.long
import kotlinx.serialization.Serializable
import kotlinx.serialization.serializer

@Serializable
data class ApiResponse<T>(
    @JvmField val code: Int,
    @JvmField val message: String?,
    @JvmField val timestamp: Long,
    @JvmField val data: T? = null
) {
    /** The message under the envelope's other key name. */
    val msg: String? get() = message

    fun code(): Int = code

    fun message(): String? = message

    fun data(): T? = data

    companion object {
        const val DEFAULT_CODE = 0

        const val SUCCEED_CODE = 0

        /**
         * Reads the envelope {code, msg or message, data}; a code other than [SUCCEED_CODE] is
         * raised with the raw data text, as the collectors do.
         */
        inline fun <reified T> from(json: JsonObject): ApiResponse<T> {
            // A missing code becomes -1, so an envelope without one fails the success check below.
            val code = json["code"]?.jsonPrimitive?.int ?: -1
            // An absent timestamp is stored as 0.
            val codeAsLong = json["timestamp"]?.jsonPrimitive?.long ?: 0L
            // The msg key wins whenever it is present, even if its value is JSON null; message is
            // read only when msg is absent.
            val message = if (json.containsKey("msg")) {
                json["msg"]?.jsonPrimitive?.contentOrNull
            } else {
                json["message"]?.jsonPrimitive?.contentOrNull
            }
            if (code != SUCCEED_CODE) {
                throw ApiResponseException.failureCodeException(code, message, json["data"]?.toString())
            }
            // Decoding runs only after the check, so the payloads of failed responses are never
            // turned into T; a missing data key leaves data null.
            val data = json["data"]?.let { JsonHolder.json.decodeFromJsonElement(serializer<T>(), it) }
            return ApiResponse(code, message, codeAsLong, data)
        }

        inline fun <reified T> fromJsonString(text: String): ApiResponse<T> =
            from(JsonHolder.json.parseToJsonElement(text).jsonObject)

        inline fun <reified T> fromString(text: String): ApiResponse<T> = fromJsonString(text)

        inline fun <reified T> fromResultFlow(text: String): ApiResponse<T> = fromJsonString(text)
    }
}

/** The same envelope under the name the newer collectors use. */
typealias ApiResponse2<T> = ApiResponse<T>
typealias ApiResult<T> = ApiResponse<T>
