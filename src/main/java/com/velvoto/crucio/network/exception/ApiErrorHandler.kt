/*
 * Turns a failed request's throwable into a user-facing message and sends it to optional
 * callbacks. For some server codes it calls an action on the current activity's view model
 * instead. Each public constructor stores its callback and then classifies the throwable at once,
 * so the work happens during construction. HTTP failures branch on transport type, and API
 * failures branch on their category and then on the server code. Whenever an action was sent to
 * the view model, the message is an empty string, and the callbacks still receive it. Cancellation
 * produces no callback at all.
 */
package com.velvoto.crucio.network.exception

import androidx.lifecycle.ViewModelProvider
import com.alibaba.fastjson.JSON
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.instances.NetworkChangeManager
import com.velvoto.crucio.ui.base.BaseActivity
import unnamed.ApiActionRequiredBean as PopupInfo
import unnamed.JsonHolder
import li.etc.skyhttpclient.exception.HttpException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.CancellationException
import com.velvoto.crucio.feature.base.BaseActivityViewModel

/**
 * The no-argument constructor is private, so every instance is built from a throwable that is
 * handled straight away.
 */
class ApiErrorHandler private constructor() {

    @JvmField
    var onMessage: ((String) -> Unit)? = null

    /**
     * Every notification invokes both callbacks if both are set, so a caller that assigns both
     * gets each message twice.
     */
    @JvmField
    var onMessageWithCode: ((message: String, code: Int) -> Unit)? = null

    constructor(throwable: Throwable) : this() {
        handleThrowable(throwable)
    }

    constructor(throwable: Throwable, callback: (message: String) -> Unit) : this() {
        onMessage = callback
        handleThrowable(throwable)
    }

    constructor(throwable: Throwable, callback2: (message: String, code: Int) -> Unit) : this() {
        onMessageWithCode = callback2
        handleThrowable(throwable)
    }

    fun handleThrowable(throwable: Throwable) {
        // Kotlin coroutine cancellation uses this same CancellationException type, so cancelled
        // coroutine requests are ignored here without a message.
        when (throwable) {
            is HttpException -> handleHttpException(throwable)
            is ApiResponseException -> handleApiException(throwable)
            is CancellationException -> {
                // ignore
            }
            else -> {
                notifyMessage(throwable.message ?: "异常错误")
            }
        }
    }

    fun handleHttpException(httpException: HttpException) {
        // Any type other than these two branches sends no callback.
        when (httpException.type) {
            // connection failure
            10 -> {
                val cause = httpException.cause
                // Connectivity is checked first, so the DNS and timeout texts appear only when the
                // device reports a connection; every branch reports code -2.
                val message = if (!NetworkChangeManager.getInstance().isConnected()) {
                    App.context.getString(R.string.api_error_network_connect)
                } else if (cause is UnknownHostException) {
                    // 网络可用，DNS解析失败
                    App.context.getString(R.string.api_error_dns)
                } else if (cause is SocketTimeoutException) {
                    // 网络可用，超时
                    App.context.getString(R.string.api_error_timeout)
                } else {
                    App.context.getString(2131886201)
                }
                notifyWithCode(message, -2)
            }
            // response with an error status code
            20 -> {
                // Returns null for an empty body, a body that is not JSON, or JSON without an
                // integer "code". In that case the message quotes the HTTP status instead.
                val responseException = httpException.parseResponseException()
                if (responseException != null) {
                    // For example, a body with code 103 and an empty message calls vipRequired, so
                    // the callbacks receive "" with code 103.
                    notifyWithCode(getErrorMessage(responseException), responseException.code)
                } else {
                    // 未知错误
                    notifyMessage(App.context.getString(R.string.api_error_httpexception_with_code, httpException.code))
                }
            }
            else -> {
                // ignore
            }
        }
    }

    fun handleApiException(apiException: ApiResponseException) {
        val message = when (apiException.type) {
            ApiResponseException.TYPE_API_DATA_NULL -> {
                App.context.getString(R.string.api_error_data_empty)
            }
            ApiResponseException.TYPE_RESPONSE_BODY_NULL -> {
                App.context.getString(R.string.api_error_data_empty)
            }
            ApiResponseException.TYPE_RESPONSE_IO_ERROR -> {
                App.context.getString(2131886203)
            }
            ApiResponseException.TYPE_SERVER_ERROR -> {
                getErrorMessage(apiException)
            }
            ApiResponseException.TYPE_API_TICKET_EXPIRE -> {
                // The message stays empty, and notifyWithCode then passes code -1, because the
                // ticket-expired factory sets UNKNOWN_API_CODE.
                findViewModel()?.ticketExpired()
                ""
            }
            ApiResponseException.TYPE_RESPONSE_TIMEOUT -> {
                App.context.getString(R.string.api_error_network_timeout)
            }
            else -> {
                "服务出错了(未知错误)"
            }
        }
        notifyWithCode(message, apiException.code)
    }

    fun notifyWithCode(message: String, code: Int) {
        onMessage?.invoke(message)
        onMessageWithCode?.invoke(message, code)
    }

    /**
     * Used where no server code applies, so -1 is always the reported code.
     */
    fun notifyMessage(message: String) {
        onMessage?.invoke(message)
        onMessageWithCode?.invoke(message, -1)
    }

    /**
     * Explicit codes are checked first, then the 200 and 300 ranges, and then the server's own
     * message. Each branch that calls the view model returns "", for example code 250 calls
     * accountVerify(250) and returns "". Code 500 returns the server message, or the unknown-error
     * resource if that message is null or empty.
     */
    fun getErrorMessage(apiException: ApiResponseException): String {
        when (apiException.code) {
            2 -> {
                val message = (apiException.message ?: "").ifEmpty { App.context.getString(2131886196) }
                findViewModel()?.serverMaintenance(message, apiException.rawData)
                return ""
            }
            1 -> return App.context.getString(R.string.api_error_phone_block)
            101 -> {
                findViewModel()?.bindMobile()
                return ""
            }
            103 -> {
                val message = (apiException.message ?: "").ifEmpty { App.context.getString(2131888704) }
                findViewModel()?.vipRequired(message, apiException.rawData)
                return ""
            }
            104 -> {
                val raw = apiException.rawData ?: ""
                var popupInfo: PopupInfo? = null
                try {
                    // Decoding only checks the data: the raw text is forwarded, not the parsed
                    // object. A null or malformed payload is swallowed, nothing is forwarded, and
                    // "" is still returned.
                    popupInfo = JsonHolder.json.decodeFromString(PopupInfo.serializer(), raw)
                } catch (ignore: Exception) {
                }
                // only forward raw data that parses as popup info
                if (popupInfo != null) {
                    findViewModel()?.actionRequired(raw)
                }
                return ""
            }
            else -> {
            }
        }
        // The explicit codes are all below 200, so they never reach these range checks.
        if (apiException.code in 200..299) {
            findViewModel()?.accountVerify(apiException.code)
            return ""
        }
        if (apiException.code in 300..399) {
            findViewModel()?.faceVerify()
            return ""
        }
        return (apiException.message ?: "")
            .ifEmpty { App.context.getString(R.string.api_error_unknown) }
    }

    companion object ErrorHandlerFactory {

        fun createErrorHandler(throwable: Throwable, callback: (message: String) -> Unit): ApiErrorHandler {
            return ApiErrorHandler(throwable, callback)
        }

        /**
         * Because it is defined in the companion, it is in scope inside the class without an
         * import.
         */
        fun HttpException.parseResponseException(): ApiResponseException? {
            val responseBody = this.responseBody
            if (responseBody != null) {
                // runCatching makes a malformed body give null instead of throwing out of the
                // error handler.
                val jsonObject = runCatching { JSON.parseObject(responseBody) }.getOrNull()
                if (jsonObject != null) {
                    val code = jsonObject.getInteger("code")
                    if (code != null) {
                        val message = jsonObject.getString("message")
                        val data = jsonObject.getString("data")
                        return ApiResponseException.failureCodeException(code, message, data)
                    }
                }
            }
            return null
        }

        /**
         * Returns null when no current activity exists or it is not a BaseActivity; each action
         * call is then skipped but the empty message still goes out. An activity-scoped provider
         * hands back the same instance for that activity, so the activity observes these calls.
         */
        private fun findViewModel(): BaseActivityViewModel? {
            val activity = App.currentActivityRef?.get()
            if (activity is BaseActivity) {
                return ViewModelProvider(activity).get(BaseActivityViewModel::class.java)
            }
            return null
        }
    }
}
