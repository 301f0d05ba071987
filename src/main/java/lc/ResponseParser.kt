package lc

import okhttp3.Response
import unnamed.ApiResult

/**
 * Entry point the network/api collectors use to read an OkHttp response into its data through
 * [app.network2.ResponseParser]. A `Unit` type only checks the envelope (code, ticket, codec),
 * since such calls carry no data; any other type requires the data to be present.
 */
class ResponseParser private constructor() {
    companion object {
        @JvmStatic
        val parser: Companion get() = this

        @JvmStatic
        val instance: Companion get() = this

        @Suppress("UNCHECKED_CAST")
        @JvmStatic
        fun <T> parse(response: Response, type: Class<T>): T {
            // A Void call carries no data either, so it is checked the same way and yields null.
            if (type == Unit::class.java || type == Void::class.java) {
                app.network2.ResponseParser.parseWrapped(response, type)
                return (if (type == Unit::class.java) Unit else null) as T
            }
            return app.network2.ResponseParser.parse(response, type)
        }

        @JvmStatic
        fun <T> parseWrapper(response: Response, type: Class<T>) = app.network2.ResponseParser.parseWrapped(response, type)

        /**
         * The whole envelope as the collectors hand it on: code, message and data (null for a Unit
         * or Void type); the timestamp field holds the code, as the other envelope readers fill it.
         */
        @JvmStatic
        fun <T> parseApiResponse(response: Response, type: Class<T>): ApiResult<T> {
            val wrapper = app.network2.ResponseParser.parseWrapped(response, type)
            return ApiResult(wrapper.code, wrapper.message, wrapper.code.toLong(), wrapper.data)
        }

        @JvmStatic fun <T> parseData(response: Response, type: Class<T>): T = parse(response, type)
        @JvmStatic fun <T> parseResult(response: Response, type: Class<T>): T = parse(response, type)
        @JvmStatic fun <T> parseApiResult(response: Response, type: Class<T>): T = parse(response, type)
        @JvmStatic fun <T> parseResponse(response: Response, type: Class<T>): T = parse(response, type)
        @JvmStatic fun <T> parseError(response: Response, type: Class<T>): T = parse(response, type)
        @JvmStatic fun <T> parseRaw(response: Response, type: Class<T>): T = parse(response, type)
        @JvmStatic fun <T> parseVoid(response: Response, type: Class<T>): T = parse(response, type)
        @JvmStatic fun <T> parseEmpty(response: Response, type: Class<T>): T = parse(response, type)
        @JvmStatic fun <T> parseNullable(response: Response, type: Class<T>): T = parse(response, type)
        @JvmStatic fun <T> parseOrNull(response: Response, type: Class<T>): T = parse(response, type)
        @JvmStatic fun <T> check(response: Response, type: Class<T>): T = parse(response, type)
        @JvmStatic fun <T> checkError(response: Response, type: Class<T>): T = parse(response, type)
        @JvmStatic fun <T> checkResponse(response: Response, type: Class<T>): T = parse(response, type)
        @JvmStatic fun <T> verify(response: Response, type: Class<T>): T = parse(response, type)
        @JvmStatic fun <T> validate(response: Response, type: Class<T>): T = parse(response, type)
    }
}
