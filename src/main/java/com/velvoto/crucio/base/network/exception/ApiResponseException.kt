/*
 * Builds the error that the network layer reports for a failed API call. Each error carries a type
 * code for the kind of failure, the server's code when there is one, a message and, optionally,
 * the raw response. The constructor is private, so every instance comes from the companion
 * factories. The six core factories each fix one TYPE_ constant, and every other companion
 * function and every member of Factory forwards unchanged to one of them. Callers choose the
 * failure kind by the factory they call and later branch on type, while code falls back to
 * UNKNOWN_API_CODE whenever no server code exists.
 */
package com.velvoto.crucio.base.network.exception

import java.net.SocketTimeoutException
import kotlin.jvm.JvmStatic

/**
 * type holds one of the TYPE_ constants, and code holds a server code or UNKNOWN_API_CODE. message
 * goes to Exception, so getMessage and Throwable.toString see it. rawData stays null unless
 * failureCodeException passes it.
 */
class ApiResponseException private constructor(val type: Int, val code: Int, message: String?, val rawData: String? = null) : Exception(message) {

    override fun toString(): String {
        // For type 4, code 500, raw "{}" and message "bad", this yields "type = 4 , code = 500 ,
        // raw = {}, " followed by Throwable's own string, which is the full class name, a colon
        // and "bad". A null raw prints as "null", and a null message leaves only the class name
        // after the comma.
        return StringBuilder().run {
            append("type = ").append(type).append(" , code = ").append(code).append(" , raw = ").append(rawData).append(", ")
            append(super.toString())
            toString()
        }
    }

    companion object {
        /**
         * The values 1 to 6 each name one failure kind, but they are not declared in numeric
         * order, so code that branches on type should compare against these constants rather than
         * the numbers.
         */
        const val TYPE_SERVER_ERROR = 4 // 服务端响应非成功代码，需要code、raw
        const val TYPE_RESPONSE_BODY_NULL = 1 // 响应body为空
        const val TYPE_RESPONSE_IO_ERROR = 2 // okHttpClient响应IO异常
        const val TYPE_RESPONSE_TIMEOUT = 6 // okHttpClient响应超时
        const val TYPE_API_DATA_NULL = 3 // 服务端api返回数据为空，需要code、message
        const val TYPE_API_TICKET_EXPIRE = 5 // 服务端api返回票据过期信息

        /**
         * Stored as code by the ticket, body-null, IO and timeout factories, since none of them
         * receives a server code.
         */
        const val UNKNOWN_API_CODE = -1

        @JvmStatic
        fun apiResponseNullException(code: Int, message: String?): ApiResponseException {
            // Gives type 3 with the server's code and message and no raw data.
            return ApiResponseException(TYPE_API_DATA_NULL, code, message)
        }

        @JvmStatic
        fun apiTicketExpire(): ApiResponseException {
            // A ticket expiry carries neither a code nor a message, so only its type tells it
            // apart.
            return ApiResponseException(TYPE_API_TICKET_EXPIRE, UNKNOWN_API_CODE, null)
        }

        @JvmStatic
        fun failureCodeException(code: Int, message: String?, rawData: String?): ApiResponseException {
            // This is the only core factory that keeps the raw response, so it is the only path by
            // which rawData becomes non-null.
            return ApiResponseException(TYPE_SERVER_ERROR, code, message, rawData)
        }

        @JvmStatic
        fun responseBodyNullException(): ApiResponseException {
            // Carries no code and no message, so toString ends in the bare class name.
            return ApiResponseException(TYPE_RESPONSE_BODY_NULL, UNKNOWN_API_CODE, null)
        }

        @JvmStatic
        fun responseIOException(e: Throwable): ApiResponseException {
            // Only the message of e is kept, not e itself, so the original stack trace does not
            // travel with this exception.
            return ApiResponseException(TYPE_RESPONSE_IO_ERROR, UNKNOWN_API_CODE, e.message)
        }

        @JvmStatic
        fun responseTimeoutException(e: SocketTimeoutException): ApiResponseException {
            // Gives type 6, kept apart from the IO error type 2. A SocketTimeoutException is also
            // a Throwable that the IO factories accept, so the factory a collector calls decides
            // which of the two types it gets.
            return ApiResponseException(TYPE_RESPONSE_TIMEOUT, UNKNOWN_API_CODE, e.message)
        }

        // The collectors call the factories above under these names too.
        @JvmStatic fun createResponseTimeoutException(cause: SocketTimeoutException) = responseTimeoutException(cause)
        @JvmStatic fun createTimeoutException(cause: SocketTimeoutException) = responseTimeoutException(cause)
        @JvmStatic fun createTimeout(cause: SocketTimeoutException) = responseTimeoutException(cause)
        @JvmStatic fun createSocketTimeoutException(cause: SocketTimeoutException) = responseTimeoutException(cause)
        @JvmStatic fun timeout(cause: SocketTimeoutException) = responseTimeoutException(cause)
        @JvmStatic fun fromTimeout(cause: SocketTimeoutException) = responseTimeoutException(cause)
        @JvmStatic fun fromTimeoutException(cause: SocketTimeoutException) = responseTimeoutException(cause)
        @JvmStatic fun fromSocketTimeout(cause: SocketTimeoutException) = responseTimeoutException(cause)
        @JvmStatic fun socketTimeout(cause: SocketTimeoutException) = responseTimeoutException(cause)
        @JvmStatic fun networkTimeout(cause: SocketTimeoutException) = responseTimeoutException(cause)
        @JvmStatic fun toSocketTimeoutException(cause: SocketTimeoutException) = responseTimeoutException(cause)

        /**
         * Every alias in this group hands its Throwable to responseIOException, so each yields
         * type 2 whatever the throwable is, a SocketTimeoutException or a parse failure included.
         */
        @JvmStatic fun createResponseIOException(cause: Throwable) = responseIOException(cause)
        @JvmStatic fun createResponseException(cause: Throwable) = responseIOException(cause)
        @JvmStatic fun createUnknownException(cause: Throwable) = responseIOException(cause)
        @JvmStatic fun createThrowableException(cause: Throwable) = responseIOException(cause)
        @JvmStatic fun createRequestFailedException(cause: Throwable) = responseIOException(cause)
        @JvmStatic fun createParseException(cause: Throwable) = responseIOException(cause)
        @JvmStatic fun createFromThrowable(cause: Throwable) = responseIOException(cause)
        @JvmStatic fun createGenericException(cause: Throwable) = responseIOException(cause)
        @JvmStatic fun createResponseCraduptException(cause: Throwable) = responseIOException(cause)
        @JvmStatic fun fromThrowable(cause: Throwable) = responseIOException(cause)
        @JvmStatic fun fromException(cause: Throwable) = responseIOException(cause)
        @JvmStatic fun fromUnknown(cause: Throwable) = responseIOException(cause)
        @JvmStatic fun toApiResponseException(cause: Throwable) = responseIOException(cause)
        @JvmStatic fun unknown(cause: Throwable) = responseIOException(cause)
        @JvmStatic fun unexpected(cause: Throwable) = responseIOException(cause)
        @JvmStatic fun wrap(cause: Throwable) = responseIOException(cause)
        @JvmStatic fun parseFailure(cause: Throwable) = responseIOException(cause)
        @JvmStatic fun responseError(cause: Throwable) = responseIOException(cause)

        /**
         * Each of these gives type 5 with UNKNOWN_API_CODE and no message.
         */
        @JvmStatic fun createTicketExpireException() = apiTicketExpire()
        @JvmStatic fun createTicketExpiredException() = apiTicketExpire()
        @JvmStatic fun createTicketExpired() = apiTicketExpire()
        @JvmStatic fun fromTicketExpired() = apiTicketExpire()
        @JvmStatic fun ticketExpired() = apiTicketExpire()
        @JvmStatic fun ticketExpire() = apiTicketExpire()

        @JvmStatic fun createResponseBodyNullException() = responseBodyNullException()

        /**
         * These two-argument aliases all give type 3. Several of their names (create, fromCode,
         * fromError, fromResult, fromResponse, apiError, business) also exist below with a third
         * String argument, and that overload gives type 4 instead. Adding or dropping the data
         * argument at a call site therefore changes the type.
         */
        @JvmStatic fun createDataNullException(code: Int, message: String?) = apiResponseNullException(code, message)
        @JvmStatic fun createEmptyDataException(code: Int, message: String?) = apiResponseNullException(code, message)
        @JvmStatic fun createNullDataException(code: Int, message: String?) = apiResponseNullException(code, message)
        @JvmStatic fun createEmptyData(code: Int, message: String?) = apiResponseNullException(code, message)
        @JvmStatic fun create(code: Int, message: String?) = apiResponseNullException(code, message)
        @JvmStatic fun emptyData(code: Int, message: String?) = apiResponseNullException(code, message)
        @JvmStatic fun emptyDataException(code: Int, message: String?) = apiResponseNullException(code, message)
        @JvmStatic fun dataEmpty(code: Int, message: String?) = apiResponseNullException(code, message)
        @JvmStatic fun dataMissing(code: Int, message: String?) = apiResponseNullException(code, message)
        @JvmStatic fun dataNull(code: Int, message: String?) = apiResponseNullException(code, message)
        @JvmStatic fun missingData(code: Int, message: String?) = apiResponseNullException(code, message)
        @JvmStatic fun nullData(code: Int, message: String?) = apiResponseNullException(code, message)
        @JvmStatic fun noData(code: Int, message: String?) = apiResponseNullException(code, message)
        @JvmStatic fun invalidData(code: Int, message: String?) = apiResponseNullException(code, message)
        @JvmStatic fun fromEmptyData(code: Int, message: String?) = apiResponseNullException(code, message)
        @JvmStatic fun fromResult(code: Int, message: String?) = apiResponseNullException(code, message)
        @JvmStatic fun fromApiResult(code: Int, message: String?) = apiResponseNullException(code, message)
        @JvmStatic fun fromResponse(code: Int, message: String?) = apiResponseNullException(code, message)
        @JvmStatic fun fromCode(code: Int, message: String?) = apiResponseNullException(code, message)
        @JvmStatic fun fromCodeAndMessage(code: Int, message: String?) = apiResponseNullException(code, message)
        @JvmStatic fun fromError(code: Int, message: String?) = apiResponseNullException(code, message)
        @JvmStatic fun forResult(code: Int, message: String?) = apiResponseNullException(code, message)
        @JvmStatic fun byResult(code: Int, message: String?) = apiResponseNullException(code, message)
        @JvmStatic fun business(code: Int, message: String?) = apiResponseNullException(code, message)
        @JvmStatic fun apiError(code: Int, message: String?) = apiResponseNullException(code, message)
        @JvmStatic fun error(code: Int, message: String?) = apiResponseNullException(code, message)
        @JvmStatic fun failed(code: Int, message: String?) = apiResponseNullException(code, message)

        /**
         * These three-argument aliases all give type 4 and keep the third argument as rawData,
         * whether it is named data or extra.
         */
        @JvmStatic fun createFailureCodeException(code: Int, message: String?, data: String?) = failureCodeException(code, message, data)
        @JvmStatic fun createResponseCodeException(code: Int, message: String?, data: String?) = failureCodeException(code, message, data)
        /**
         * The one-argument createResponseException above takes a Throwable and gives type 2, while
         * this three-argument overload gives type 4.
         */
        @JvmStatic fun createResponseException(code: Int, message: String?, data: String?) = failureCodeException(code, message, data)
        @JvmStatic fun createApiException(code: Int, message: String?, data: String?) = failureCodeException(code, message, data)
        @JvmStatic fun createApiErrorException(code: Int, message: String?, data: String?) = failureCodeException(code, message, data)
        @JvmStatic fun createApiCodeException(code: Int, message: String?, data: String?) = failureCodeException(code, message, data)
        @JvmStatic fun createApiResponseException(code: Int, message: String?, data: String?) = failureCodeException(code, message, data)
        @JvmStatic fun createApiError(code: Int, message: String?, data: String?) = failureCodeException(code, message, data)
        @JvmStatic fun createWithData(code: Int, message: String?, data: String?) = failureCodeException(code, message, data)
        @JvmStatic fun create(code: Int, message: String?, data: String?) = failureCodeException(code, message, data)
        /**
         * The parameter here is named msg rather than message, so a Kotlin call that uses named
         * arguments must write msg.
         */
        @JvmStatic fun apiError(code: Int, msg: String?, data: String?) = failureCodeException(code, msg, data)
        @JvmStatic fun serverError(code: Int, message: String?, data: String?) = failureCodeException(code, message, data)
        @JvmStatic fun business(code: Int, message: String?, data: String?) = failureCodeException(code, message, data)
        @JvmStatic fun businessError(code: Int, message: String?, data: String?) = failureCodeException(code, message, data)
        @JvmStatic fun codeError(code: Int, message: String?, data: String?) = failureCodeException(code, message, data)
        /**
         * The one-argument responseError above gives type 2 for a Throwable, while this overload
         * gives type 4 with extra stored as rawData.
         */
        @JvmStatic fun responseError(code: Int, message: String?, extra: String?) = failureCodeException(code, message, extra)
        @JvmStatic fun withCode(code: Int, message: String?, data: String?) = failureCodeException(code, message, data)
        @JvmStatic fun withData(code: Int, message: String?, data: String?) = failureCodeException(code, message, data)
        @JvmStatic fun from(code: Int, message: String?, data: String?) = failureCodeException(code, message, data)
        @JvmStatic fun of(code: Int, message: String?, data: String?) = failureCodeException(code, message, data)
        @JvmStatic fun fromCode(code: Int, message: String?, data: String?) = failureCodeException(code, message, data)
        @JvmStatic fun fromError(code: Int, message: String?, data: String?) = failureCodeException(code, message, data)
        @JvmStatic fun fromApiError(code: Int, message: String?, data: String?) = failureCodeException(code, message, data)
        @JvmStatic fun fromResult(code: Int, message: String?, data: String?) = failureCodeException(code, message, data)
        @JvmStatic fun fromResultWithData(code: Int, message: String?, data: String?) = failureCodeException(code, message, data)
        @JvmStatic fun fromResponse(code: Int, msg: String?, data: String?) = failureCodeException(code, msg, data)
    }

    /** The same factories, as some collectors reach them through ApiResponseException.Factory. */
    object Factory {
        /**
         * Each member forwards to the companion factory of the same kind, so Factory.createX and
         * ApiResponseException.createX give the same type, code, message and raw data for the same
         * arguments.
         */
        @JvmStatic fun createResponseTimeoutException(cause: SocketTimeoutException) = responseTimeoutException(cause)
        @JvmStatic fun createTimeoutException(cause: SocketTimeoutException) = responseTimeoutException(cause)
        @JvmStatic fun createResponseIOException(cause: Throwable) = responseIOException(cause)
        /**
         * createRequestException and createErrorException exist only in Factory, and both give
         * type 2.
         */
        @JvmStatic fun createRequestException(cause: Throwable) = responseIOException(cause)
        @JvmStatic fun createErrorException(cause: Throwable) = responseIOException(cause)
        @JvmStatic fun createThrowableException(cause: Throwable) = responseIOException(cause)
        @JvmStatic fun createTicketExpireException() = apiTicketExpire()
        @JvmStatic fun createTicketExpiredException() = apiTicketExpire()
        @JvmStatic fun createResponseBodyNullException() = responseBodyNullException()
        @JvmStatic fun createDataNullException(code: Int, message: String?) = apiResponseNullException(code, message)
        @JvmStatic fun createEmptyDataException(code: Int, message: String?) = apiResponseNullException(code, message)
        @JvmStatic fun createFailureCodeException(code: Int, message: String?, data: String?) = failureCodeException(code, message, data)
        @JvmStatic fun createResponseCodeException(code: Int, message: String?, data: String?) = failureCodeException(code, message, data)
        @JvmStatic fun createApiException(code: Int, message: String?, data: String?) = failureCodeException(code, message, data)
        /**
         * createErrorCodeException exists only in Factory and gives type 4, keeping data as
         * rawData.
         */
        @JvmStatic fun createErrorCodeException(code: Int, message: String?, data: String?) = failureCodeException(code, message, data)
    }
}
