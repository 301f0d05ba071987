package com.velvoto.crucio.base.network.exception

import java.net.SocketTimeoutException
import kotlin.jvm.JvmStatic

/**
 * Instances come only from the companion factories, which fix the type and put UNKNOWN_API_CODE in
 * code when no server code exists.
 */
class ApiResponseException private constructor(val type: Int, val code: Int, message: String?, val rawData: String? = null) : Exception(message) {

    override fun toString(): String {
        return StringBuilder().run {
            // Prints type, code and raw data ahead of the standard exception text, so logs show
            // which branch produced the error.
            append("type = ").append(type).append(" , code = ").append(code).append(" , raw = ").append(rawData).append(", ")
            append(super.toString())
            toString()
        }
    }

    companion object {
        const val TYPE_SERVER_ERROR = 4 // 服务端响应非成功代码，需要code、raw
        const val TYPE_RESPONSE_BODY_NULL = 1 // 响应body为空
        const val TYPE_RESPONSE_IO_ERROR = 2 // okHttpClient响应IO异常
        const val TYPE_RESPONSE_TIMEOUT = 6 // okHttpClient响应超时
        const val TYPE_API_DATA_NULL = 3 // 服务端api返回数据为空，需要code、message
        const val TYPE_API_TICKET_EXPIRE = 5 // 服务端api返回票据过期信息

        /**
         * Marks errors raised on the client side, where no server code exists, so callers can tell
         * them apart from real api codes.
         */
        const val UNKNOWN_API_CODE = -1

        @JvmStatic
        fun apiResponseNullException(code: Int, message: String?): ApiResponseException {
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
        fun responseIOException(e: Throwable): ApiResponseException {
            // Only the message of the cause is kept; the original throwable is not attached as the
            // cause.
            return ApiResponseException(TYPE_RESPONSE_IO_ERROR, UNKNOWN_API_CODE, e.message)
        }

        @JvmStatic
        fun responseTimeoutException(e: SocketTimeoutException): ApiResponseException {
            return ApiResponseException(TYPE_RESPONSE_TIMEOUT, UNKNOWN_API_CODE, e.message)
        }
    }
}
