package com.velvoto.crucio.base.network.exception

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch

/**
 * Flow operators that hand an upstream failure to [ApiErrorHandler]: the page's view model gets the
 * codes it handles, and the callback gets the message to show (empty when the view model took it).
 * Only exceptions thrown upstream of the operator are caught.
 */
fun <T> Flow<T>.catchApiErrorWith(onError: (message: String) -> Unit): Flow<T> = catch { error ->
    ApiErrorHandler.handleErrorWithCallback(error, { message: Any? -> onError(message as String) }, null)
}

fun <T> Flow<T>.catchApiError(): Flow<T> = catchApiErrorWith { }

fun <T> Flow<T>.catchApiError(onError: (message: String) -> Unit): Flow<T> = catchApiErrorWith(onError)

/** Failures that carry a server code pass it on; the others pass -1. */
fun <T> Flow<T>.catchApiError(onError: (message: String, apiCode: Int) -> Unit): Flow<T> = catch { error ->
    ApiErrorHandler.handleErrorWithCallback(
        error,
        { message: Any? -> onError(message as String, -1) },
        { message: Any?, code: Any?, _: Any? -> onError(message as String, code as Int) },
    )
}
