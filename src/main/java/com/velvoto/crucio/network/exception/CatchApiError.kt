package com.velvoto.crucio.network.exception

import kotlinx.coroutines.flow.Flow
import com.velvoto.crucio.base.network.exception.catchApiError as currentCatchApiError

/**
 * The older pages' flow operators, handed to the current ones in base.network.exception: the
 * failure goes to ApiErrorHandler (the page's view model gets the codes it handles), the callback
 * gets the message to show. Only exceptions thrown upstream of the operator are caught.
 */
fun <T> Flow<T>.catchApiError(): Flow<T> = currentCatchApiError()

fun <T> Flow<T>.catchApiError(onError: (message: String) -> Unit): Flow<T> = currentCatchApiError(onError)

fun <T> Flow<T>.catchApiError(onError: (message: String, apiCode: Int) -> Unit): Flow<T> = currentCatchApiError(onError)

fun <T> Flow<T>.handleApiError(onError: (message: String) -> Unit): Flow<T> = catchApiError(onError)

fun <T> Flow<T>.handleApiError(onError: (message: String, apiCode: Int) -> Unit): Flow<T> = catchApiError(onError)

fun <T> Flow<T>.catchApiErrorWithCallback(onError: (message: String) -> Unit): Flow<T> = catchApiError(onError)

fun <T> Flow<T>.catchApiErrorWithCodeCallback(onError: (message: String, apiCode: Int) -> Unit): Flow<T> = catchApiError(onError)
