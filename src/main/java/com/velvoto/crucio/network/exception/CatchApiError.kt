package com.velvoto.crucio.network.exception

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch

/**
 * Flow operators that hand an upstream failure to [ApiErrorHelper]: the page's view model gets the
 * codes it handles, and the callback gets the message to show. Only exceptions thrown upstream of
 * the operator are caught.
 */
fun <T> Flow<T>.catchApiError(): Flow<T> = catch { ApiErrorHelper.error()(it) }

fun <T> Flow<T>.catchApiError(onError: (message: String) -> Unit): Flow<T> =
    catch { ApiErrorHelper.error(onError)(it) }

fun <T> Flow<T>.catchApiError(onError: (message: String, apiCode: Int) -> Unit): Flow<T> =
    catch { ApiErrorHelper.error(onError)(it) }

fun <T> Flow<T>.handleApiError(onError: (message: String) -> Unit): Flow<T> = catchApiError(onError)

fun <T> Flow<T>.handleApiError(onError: (message: String, apiCode: Int) -> Unit): Flow<T> = catchApiError(onError)

fun <T> Flow<T>.catchApiErrorWithCallback(onError: (message: String) -> Unit): Flow<T> = catchApiError(onError)
