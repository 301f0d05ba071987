/*
 * Describes a failed API call with a category constant, a server code and an optional raw data
 * payload. Instances come only from the companion factories, and each factory fixes the category,
 * which ApiErrorHandler uses to choose a message. Server-originated factories keep the given code,
 * while local failures use the unknown code.
 */
package com.velvoto.crucio.network.exception

import java.net.SocketTimeoutException

/**
 * The message goes to Exception, so the handler reads it back through the message property.
 */
class ApiResponseException private constructor(
    val type: Int,
    val code: Int,
    message: String?,
    val rawData: String? = null
) : Exception(message) {

    companion object {
        /**
         * Same value that notifyMessage in ApiErrorHandler reports as its code.
         */
        const val UNKNOWN_API_CODE = -1
        const val TYPE_RESPONSE_BODY_NULL = 1
        const val TYPE_RESPONSE_IO_ERROR = 2
        const val TYPE_API_DATA_NULL = 3
        const val TYPE_SERVER_ERROR = 4
        const val TYPE_API_TICKET_EXPIRE = 5
        const val TYPE_RESPONSE_TIMEOUT = 6

        @JvmStatic
        fun apiResponseNullException(code: Int, message: String?): ApiResponseException {
            // Keeps the caller's code even though the handler maps this category to the data-empty
            // text without reading the code.
            return ApiResponseException(TYPE_API_DATA_NULL, code, message)
        }

        @JvmStatic
        fun apiTicketExpire(): ApiResponseException {
            return ApiResponseException(TYPE_API_TICKET_EXPIRE, UNKNOWN_API_CODE, null)
        }

        @JvmStatic
        fun failureCodeException(code: Int, message: String?, rawData: String?): ApiResponseException {
            return ApiResponseException(TYPE_SERVER_ERROR, code, message, rawData)
        }

        @JvmStatic
        fun responseBodyNullException(): ApiResponseException {
            return ApiResponseException(TYPE_RESPONSE_BODY_NULL, UNKNOWN_API_CODE, null)
        }

        @JvmStatic
        fun responseIOException(throwable: Throwable): ApiResponseException {
            return ApiResponseException(TYPE_RESPONSE_IO_ERROR, UNKNOWN_API_CODE, throwable.message)
        }

        @JvmStatic
        fun responseTimeoutException(throwable: SocketTimeoutException): ApiResponseException {
            return ApiResponseException(TYPE_RESPONSE_TIMEOUT, UNKNOWN_API_CODE, throwable.message)
        }

        // The callers of this older copy call the factories above under these names too.
        @JvmStatic fun timeout(throwable: SocketTimeoutException) = responseTimeoutException(throwable)
        @JvmStatic fun unknown(throwable: Throwable) = responseIOException(throwable)
        @JvmStatic fun ticketExpired() = apiTicketExpire()
        @JvmStatic fun emptyBody() = responseBodyNullException()
        @JvmStatic fun fromCode(code: Int, message: String?) = apiResponseNullException(code, message)
        @JvmStatic fun fromInfo(code: Int, message: String?, rawData: String?) = failureCodeException(code, message, rawData)
        @JvmStatic fun create(code: Int, message: String?, rawData: String?) = failureCodeException(code, message, rawData)
    }

    override fun toString(): String {
        // super.toString() adds the class name and message after the type, code and raw fields.
        return "type = $type , code = $code , raw = $rawData, ${super.toString()}"
    }
}
