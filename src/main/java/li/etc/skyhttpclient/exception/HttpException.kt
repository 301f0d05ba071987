/*
 * An IOException that tells two kinds of failed request apart through type. TYPE_EXECUTE_IO_ERROR
 * wraps the cause of a call that produced no response, and its code is 0. TYPE_HTTP_CODE_ERROR
 * carries a status code, a message and an optional body. Instances come only from the two
 * factories, because both constructors are private.
 */
package li.etc.skyhttpclient.exception

import java.io.IOException

class HttpException : IOException {
    val type: Int
    val code: Int

    /**
     * fromResponse always passes null here. Headers can only be attached afterwards through this
     * mutable property.
     */
    var responseHeaders: Map<String, List<String>>? = null
    var responseBody: String? = null

    /**
     * The cause becomes the IOException's cause. Its message is derived from the cause by the
     * Throwable constructor.
     */
    private constructor(type: Int, throwable: Throwable?) : super(throwable) {
        this.type = type
        code = 0
    }

    private constructor(
        type: Int,
        code: Int,
        message: String?,
        responseHeaders: Map<String, List<String>>?,
        responseBody: String?
    ) : super(message) {
        this.type = type
        this.code = code
        this.responseHeaders = responseHeaders
        this.responseBody = responseBody
    }

    companion object {
        const val TYPE_EXECUTE_IO_ERROR: Int = 10
        const val TYPE_HTTP_CODE_ERROR: Int = 20

        /** A call that failed with an I/O or other error before a response came. */
        @JvmStatic
        fun fromException(throwable: Throwable?): HttpException = HttpException(TYPE_EXECUTE_IO_ERROR, throwable)

        /** A response with a non-2xx status. */
        @JvmStatic
        fun fromResponse(code: Int, message: String?, responseBody: String? = null): HttpException =
            HttpException(TYPE_HTTP_CODE_ERROR, code, message, null, responseBody)
    }
}
