/*
 * Turns a failed request's Throwable into a user-facing message and passes it to at most one
 * callback, chosen by which constructor ran; construction does all the work. HTTP transport
 * failures, API response errors and other exceptions are mapped separately, and a cancellation
 * produces nothing. Some API codes are forwarded to the BaseActivityViewModel of the current
 * BaseActivity, and an empty message is still dispatched for them. The companion factories wrap
 * construction as Kotlin lambdas or RxJava Consumers for use as error handlers.
 */
package com.velvoto.crucio.network.exception

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import unnamed.ApiActionRequiredBean as SubscriptionInfo
import unnamed.JsonHolder
import com.alibaba.fastjson.JSON
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.ui.base.BaseActivity
import io.reactivex.rxjava3.functions.Consumer
import li.etc.skyhttpclient.exception.HttpException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.CancellationException
import com.velvoto.crucio.feature.base.BaseActivityViewModel
import unnamed.NetworkMonitor

class ApiErrorHelper private constructor() {
    /**
     * Each constructor sets at most one of these; with neither set, messages are computed and
     * dropped, but ViewModel side effects still happen.
     */
    private var stringCallback: ((errorMessage: String) -> Unit)? = null
    private var codeCallback: ((errorMessage: String, apiCode: Int) -> Unit)? = null

    constructor(throwable: Throwable) : this() {
        handleThrowable(throwable)
    }

    constructor(throwable: Throwable, callback: (errorMessage: String) -> Unit) : this() {
        stringCallback = callback
        handleThrowable(throwable)
    }

    constructor(throwable: Throwable, callback2: (errorMessage: String, apiCode: Int) -> Unit) : this() {
        codeCallback = callback2
        handleThrowable(throwable)
    }

    /**
     * CancellationException here is the java.util.concurrent type, and it triggers no callback.
     */
    private fun handleThrowable(throwable: Throwable) {
        when (throwable) {
            is HttpException -> handleHttpException(throwable)
            is ApiResponseException -> handleApiException(throwable)
            is CancellationException -> {}
            else -> dispatchMessage(throwable.message ?: "异常错误")
        }
    }

    private fun handleHttpException(httpException: HttpException) {
        // 10: 网络请求失败，20: HTTP 状态码错误
        when (httpException.type) {
            // The message depends first on connectivity, then on the cause; for example, a
            // connected device with a SocketTimeoutException cause gets the timeout string. This
            // case always reports code -2.
            10 -> {
                val connected = NetworkMonitor.getInstance().networkAvailable.get()
                val appContext = App.getContext()
                val message = if (!connected) {
                    appContext.getString(2131886171)
                } else {
                    val cause = httpException.cause
                    when (cause) {
                        is UnknownHostException -> appContext.getString(2131886176)
                        is SocketTimeoutException -> appContext.getString(2131886173)
                        else -> appContext.getString(2131886175)
                    }
                }
                dispatchError(message, -2)
            }

            // The HTTP status code is formatted into the string and reported as -1. Any other type
            // dispatches nothing.
            20 -> {
                dispatchMessage(
                    App.getContext().getString(2131886172, httpException.code)
                )
            }

            else -> {}
        }
    }

    private fun handleApiException(apiException: ApiResponseException) {
        val context = App.getContext()
        // For type 5 the ViewModel is told the ticket expired, and an empty message is still
        // dispatched with the API code.
        val message = when (apiException.type) {
            1,
            3 -> context.getString(2131886178)

            2 -> context.getString(2131886177)
            5 -> {
                resolveViewModel()?.ticketExpired()
                ""
            }

            4 -> resolveApiException(apiException)

            6 -> context.getString(2131886179)
            else -> "服务出错了(未知错误)"
        }
        dispatchError(message, apiException.code)
    }

    /**
     * Returns text to show, or an empty string when the code was handed to the ViewModel. The
     * final return covers each branch that does not return itself. With no BaseActivity current,
     * the ViewModel calls are skipped and the result is still empty.
     */
    private fun resolveApiException(apiException: ApiResponseException): String {
        // 交由当前页面 ViewModel 处理的错误码返回空字符串
        when (apiException.code) {
            // When the exception has no message, a string resource is used instead, and that text
            // is what goes to the ViewModel.
            2 -> {
                val message = if (apiException.message.isNullOrEmpty()) {
                    App.getContext().getString(R.string.api_maintenance)
                } else {
                    apiException.message ?: ""
                }
                resolveViewModel()?.serverMaintenance(message, apiException.rawData)
            }

            1 -> {
                return App.getContext().getString(2131886174)
            }

            101 -> {
                resolveViewModel()?.bindMobile()
            }

            103 -> {
                val toast = if (apiException.message.isNullOrEmpty()) {
                    App.getContext().getString(2131888709)
                } else {
                    apiException.message ?: ""
                }
                resolveViewModel()?.vipRequired(toast, apiException.rawData)
            }

            // The raw data is decoded only as a check: the original string, not the decoded
            // object, is passed on. Any decode exception silently skips the callback.
            104 -> {
                val rawData = apiException.rawData.orEmpty()
                var subscription: SubscriptionInfo? = null
                try {
                    subscription = JsonHolder.json.decodeFromString(SubscriptionInfo.serializer(), rawData)
                } catch (e: Exception) {
                }
                if (subscription != null) {
                    resolveViewModel()?.actionRequired(rawData)
                }
            }

            in 200..299 -> {
                resolveViewModel()?.accountVerify(apiException.code)
            }

            in 300..399 -> {
                resolveViewModel()?.faceVerify()
            }

            else -> {
                if (apiException.message.isNullOrEmpty()) {
                    return App.getContext().getString(R.string.api_response_unknown)
                } else {
                    return apiException.message ?: ""
                }
            }
        }
        return ""
    }

    /**
     * Passes the real API code, while dispatchMessage below reports -1 for errors that carry none.
     */
    private fun dispatchError(errorMessage: String, apiCode: Int) {
        stringCallback?.invoke(errorMessage)
        codeCallback?.invoke(errorMessage, apiCode)
    }

    private fun dispatchMessage(errorMessage: String) {
        stringCallback?.invoke(errorMessage)
        codeCallback?.invoke(errorMessage, -1)
    }

    fun interface ErrorCallback {
        fun onError(errorMessage: String?)
    }

    fun interface ErrorCodeCallback {
        fun onError(errorMessage: String?, apiCode: Int)
    }

    companion object {
        /**
         * Gets the BaseActivityViewModel from the current activity's ViewModelStore, so it is the
         * same instance that activity holds. Returns null when the reference is cleared or the
         * activity is not a BaseActivity.
         */
        private fun resolveViewModel(): BaseActivityViewModel? {
            val resumedActivity = App.currentActivityRef?.get()
            return if (resumedActivity is BaseActivity) {
                ViewModelProvider(resumedActivity as ViewModelStoreOwner).get(BaseActivityViewModel::class.java)
            } else {
                null
            }
        }

        /**
         * Each factory returns a handler that builds a new helper for every error it receives.
         */
        fun error(): (Throwable) -> Unit = {
            ApiErrorHelper(it)
        }

        fun error(callback: (errorMessage: String) -> Unit): (Throwable) -> Unit = {
            ApiErrorHelper(it, callback)
        }

        fun error(callback2: (errorMessage: String, apiCode: Int) -> Unit): (Throwable) -> Unit = {
            ApiErrorHelper(it, callback2)
        }

        /**
         * Java-facing variants adapt the fun interfaces through method references, and the
         * nullable String parameters accept the non-null message.
         */
        @JvmStatic
        fun error(callback: ErrorCallback): Consumer<in Throwable> {
            return Consumer { throwable: Throwable -> ApiErrorHelper(throwable, callback::onError) }
        }

        @JvmStatic
        fun error2(callback: ErrorCodeCallback): Consumer<in Throwable> {
            return Consumer { throwable: Throwable -> ApiErrorHelper(throwable, callback::onError) }
        }
    }
}
