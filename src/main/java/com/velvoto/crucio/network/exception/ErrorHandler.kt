/*
 * Turns a Throwable from the network layer into a user-facing message and passes it, with an error
 * code, to whichever callback the chosen constructor stored. Each constructor stores its callback
 * and then calls handle() at once, so all the work happens during construction. Some API codes are
 * handed to the current activity's BaseActivityViewModel instead, and the callbacks then still
 * receive an empty string. The companion holds the JSON parsing and view-model lookup that the
 * instance code also uses.
 */
package com.velvoto.crucio.network.exception

import androidx.lifecycle.ViewModelProvider
import com.alibaba.fastjson.JSON
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.instances.NetworkChangeManager
import com.velvoto.crucio.ui.base.BaseActivity
import app.dto.CardDto
import li.etc.skyhttpclient.exception.HttpException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.CancellationException
import com.velvoto.crucio.feature.base.BaseActivityViewModel

/**
 * The primary constructor is private, so every instance comes from a secondary constructor that
 * handles the error immediately, with at most one callback field set.
 */
class ErrorHandler private constructor() {
    private var messageCallback: ((String) -> Unit)? = null
    private var codeCallback: ((String, Int) -> Unit)? = null

    /**
     * 直接处理异常
     *
     * @param throwable throwable
     */
    constructor(throwable: Throwable) : this() {
        handle(throwable)
    }

    /**
     * 直接处理异常，通过回调将错误信息传递出去
     *
     * @param throwable throwable
     * @param callback  回调
     */
    constructor(throwable: Throwable, callback: (String) -> Unit) : this() {
        // The callback has to be assigned before handle() runs, because dispatching is synchronous
        // and a null callback would receive nothing.
        messageCallback = callback
        handle(throwable)
    }

    /**
     * 直接处理异常，通过回调将错误信息与错误码传递出去
     *
     * @param throwable throwable
     * @param callback  回调
     */
    constructor(throwable: Throwable, callback: (String, Int) -> Unit) : this() {
        codeCallback = callback
        handle(throwable)
    }

    private fun handle(throwable: Throwable) {
        // A CancellationException reaches neither callback, so cancelled requests produce no
        // message.
        when (throwable) {
            is HttpException -> handleHttpException(throwable)
            is ApiResponseException -> handleApiException(throwable)
            is CancellationException -> Unit
            else -> dispatchMessage(throwable.message ?: "异常错误")
        }
    }

    /**
     * API errors report their API code, dispatchMessage reports -1 for errors without one, and
     * type 10 HTTP errors report -2.
     */
    private fun dispatchError(message: String, apiCode: Int) {
        messageCallback?.invoke(message)
        codeCallback?.invoke(message, apiCode)
    }

    private fun dispatchMessage(message: String) {
        messageCallback?.invoke(message)
        codeCallback?.invoke(message, -1)
    }

    /**
     * Codes 2, 101, 103, 104, 2xx and 3xx go to the activity view model and yield an empty string.
     * If no BaseActivity is current, that call is skipped and the empty string is still returned.
     * For example, code 404 falls through both ranges and returns the server message, or the
     * unknown-error resource when that message is null or empty.
     */
    private fun resolveMessage(apiException: ApiResponseException): String {
        return when (apiException.code) {
            2 -> {
                val message = apiException.message ?: ""
                findActivityViewModel()?.handleApiCode2(message.ifEmpty {
                    App.instance.context.getString(R.string.error_api_code_2)
                }, apiException.rawData)
                ""
            }
            1 -> App.instance.context.getString(R.string.error_api_code_1)
            101 -> {
                findActivityViewModel()?.handleApiCode101()
                ""
            }
            103 -> {
                val message = apiException.message ?: ""
                findActivityViewModel()?.handleApiCode103(message.ifEmpty {
                    App.instance.context.getString(R.string.error_api_code_103)
                }, apiException.rawData)
                ""
            }
            104 -> {
                val rawData = apiException.rawData ?: ""
                // The parse only checks that the raw data forms a CardDto, and the view model
                // receives the raw string. Data that fails to parse is dropped without any
                // message.
                val blockedDto = try {
                    JSON.parseObject(rawData, CardDto::class.java)
                } catch (e: Exception) {
                    null
                }
                if (blockedDto != null) {
                    findActivityViewModel()?.handleApiCode104(rawData)
                }
                ""
            }
            else -> {
                // These ranges are checked after the explicit codes, so code 250 calls
                // handleApiCode2xx(250) and returns an empty message.
                if (apiException.code in 200..299) {
                    findActivityViewModel()?.handleApiCode2xx(apiException.code)
                    return ""
                }
                if (apiException.code in 300..399) {
                    findActivityViewModel()?.handleApiCode3xx()
                    return ""
                }

                return (apiException.message ?: "").ifEmpty {
                    App.instance.context.getString(R.string.error_api_unknown)
                }
            }
        }
    }

    /**
     * Only type 4 looks at the API code. The other types map to fixed messages, except type 5,
     * which goes to the view model. The code is dispatched with whatever message results, even an
     * empty one.
     */
    private fun handleApiException(apiException: ApiResponseException) {
        val message = when (apiException.type) {
            1, 3 -> App.instance.context.getString(R.string.error_api_code_local)
            2 -> App.instance.context.getString(R.string.error_api_code_request)
            4 -> resolveMessage(apiException)
            5 -> {
                findActivityViewModel()?.handleApiErrorType5()
                ""
            }
            6 -> App.instance.context.getString(R.string.error_websocket)
            else -> "服务出错了(未知错误)"
        }
        dispatchError(message, apiException.code)
    }

    private fun handleHttpException(httpException: HttpException) {
        when (httpException.type) {
            20 -> {
                // A body with an integer code field is treated as an API error; otherwise the HTTP
                // status code is formatted into a generic message. Types other than 20 and 10
                // dispatch nothing.
                val apiException = parseApiResponse(httpException)
                if (apiException != null) {
                    dispatchError(resolveMessage(apiException), apiException.code)
                } else {
                    dispatchMessage(App.instance.context.getString(R.string.http_exception_http_error, httpException.code))
                }
            }
            10 -> {
                val throwable = httpException.cause
                val message = when {
                    // The connectivity check comes first, so when the device is offline the
                    // offline message wins over the cause's exception type.
                    !NetworkChangeManager.createInstance().isConnected -> App.instance.context.getString(R.string.http_exception_no_network)
                    throwable is UnknownHostException -> App.instance.context.getString(R.string.http_exception_unknown_host)
                    throwable is SocketTimeoutException -> App.instance.context.getString(R.string.http_exception_socket_timeout)
                    else -> App.instance.context.getString(R.string.http_exception_unknown)
                }
                dispatchError(message, -2)
            }
        }
    }

    companion object {
        /**
         * 直接创建ErrorHandler，并处理错误
         *
         * @param throwable throwable
         * @param callback  回调
         */
        fun createErrorHandler(throwable: Throwable, callback: (String) -> Unit): ErrorHandler {
            return ErrorHandler(throwable, callback)
        }

        /**
         * Gives the same type 10 text as handleHttpException but without any callback. For every
         * other type it returns the exception's own message, which may be null.
         */
        fun getHttpErrorMessage(httpException: HttpException): String? {
            if (httpException.type == 10) {
                val throwable = httpException.cause
                return when {
                    !NetworkChangeManager.createInstance().isConnected -> App.instance.context.getString(R.string.http_exception_no_network)
                    throwable is UnknownHostException -> App.instance.context.getString(R.string.http_exception_unknown_host)
                    throwable is SocketTimeoutException -> App.instance.context.getString(R.string.http_exception_socket_timeout)
                    else -> App.instance.context.getString(R.string.http_exception_unknown)
                }
            }
            return httpException.message
        }

        /**
         * A view model is returned only when the app's current context is a BaseActivity.
         * ViewModelProvider scopes it to that activity, so the activity shares the same instance.
         */
        private fun findActivityViewModel(): BaseActivityViewModel? {
            val activity = App.instance.appContext
            if (activity is BaseActivity) {
                return ViewModelProvider(activity).get(BaseActivityViewModel::class.java)
            }
            return null
        }

        /**
         * Converts a type 20 HttpException with a parseable body into an ApiResponseException so
         * callers can inspect API codes. Any other throwable, or an unparseable body, comes back
         * unchanged.
         */
        fun unwrapThrowable(throwable: Throwable): Throwable {
            if (throwable is ApiResponseException) {
                return throwable
            }

            if (throwable is HttpException && throwable.type == 20) {
                parseApiResponse(throwable)?.let {
                    return it
                }
            }

            return throwable
        }

        /**
         * Returns null when the body is absent, is not a JSON object, or lacks an integer code.
         * The message and data fields are read as strings and may be null.
         */
        private fun parseApiResponse(httpException: HttpException): ApiResponseException? {
            val responseBody = httpException.responseBody ?: return null
            val json = runCatching { JSON.parseObject(responseBody) }.getOrNull() ?: return null
            val code = json.getInteger("code") ?: return null
            return ApiResponseException.create(code, json.getString("message"), json.getString("data"))
        }
    }
}
