package li.etc.skyhttpclient.exception

import java.io.IOException

/**
 * type is one of the TYPE_ constants. Both constructors are private.
 */
class HttpException : IOException {
    val type: Int
    val code: Int

    var responseHeaders: Map<String, List<String>>? = null
    var responseBody: String? = null

    /**
     * Wraps an I/O cause, so code is 0 and there are no headers or body.
     */
    private constructor(type: Int, throwable: Throwable?) : super(throwable) {
        this.type = type
        code = 0
    }

    /**
     * The status-error form, carrying the HTTP code with response headers and body text.
     */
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
    }
}
