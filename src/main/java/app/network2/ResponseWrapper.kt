package app.network2

import com.alibaba.fastjson.JSON
import com.velvoto.crucio.network.exception.ApiResponseException

/**
 * The API envelope {code, msg or message, data} that [ResponseParser] reads from a response body.
 */
class ResponseWrapper<T>(
    val code: Int,
    val message: String?,
    val data: T?
) {
    companion object {
        const val SUCCEED_CODE = 0

        /**
         * Reads the envelope from [text]; null when the text holds no JSON object. A code other than
         * [SUCCEED_CODE] (a missing code counts as -1) is raised with the raw data text. A Unit or Void
         * type reads no data.
         *
         * @throws ApiResponseException
         */
        @JvmStatic
        fun <T> parse(text: String?, type: Class<T>): ResponseWrapper<T>? {
            val json = JSON.parseObject(text) ?: return null
            val code = json.getInteger("code") ?: -1
            val message = if (json.containsKey("msg")) json.getString("msg") else json.getString("message")
            if (code != SUCCEED_CODE) {
                throw ApiResponseException.failureCodeException(code, message, json.getString("data"))
            }
            val data = if (type == Unit::class.java || type == Void::class.java) null else json.getObject("data", type)
            return ResponseWrapper(code, message, data)
        }
    }
}
