package com.velvoto.crucio.base.network.exception

import kotlinx.coroutines.flow.Flow

/** The name the pages call [catchApiError] by: the failure goes to [ApiErrorHandler], the message to [onError]. */
fun <T> Flow<T>.handleApiError(onError: (message: String) -> Unit): Flow<T> = catchApiError(onError)

fun <T> Flow<T>.handleApiError(onError: (message: String, apiCode: Int) -> Unit): Flow<T> = catchApiError(onError)

@JvmName("handleApiErrorOf")
fun <T> handleApiError(flow: Flow<T>, onError: (message: String) -> Unit): Flow<T> = flow.catchApiError(onError)
