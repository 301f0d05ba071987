package com.velvoto.crucio.base.network.exception

/**
 * The error-message calls of [ApiErrorHandler] under the names the paging screens use: the message
 * shown for a load error (null for a cancellation), and the handling that hands that message to a
 * callback.
 */
object ErrorMessageHelper {
    fun handleError(error: Throwable, callback: (String) -> Unit) {
        ApiErrorHandler.instance.handleError(error) { message -> callback(message as String) }
    }

    fun handleErrorMessage(error: Throwable, callback: (String) -> Unit) = handleError(error, callback)

    fun getMessage(error: Throwable): String? = ApiErrorHandler.getErrorMessage(error)

    fun getErrorMessage(error: Throwable): String? = ApiErrorHandler.getErrorMessage(error)
}
