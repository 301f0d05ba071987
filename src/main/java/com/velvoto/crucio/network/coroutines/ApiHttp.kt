/*
 * Runs a suspending request and reports it through callbacks. onStart fires first, then onResult
 * just before either onSuccess or onFailure, and onCompletion always fires last from the finally
 * block.
 */
package com.velvoto.crucio.network.coroutines

import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive

object ApiHttp {

    suspend fun <T> call(
        request: suspend () -> T,
        onStart: (() -> Unit)? = null,
        onSuccess: (T) -> Unit,
        onFailure: (Throwable) -> Unit,
        onResult: (() -> Unit)? = null,
        onCompletion: (() -> Unit)? = null
    ) {
        onStart?.invoke()
        try {
            val response = try {
                request()
            } catch (e: Throwable) {
                // If the coroutine was cancelled, ensureActive throws CancellationException, so
                // neither onResult nor onFailure runs, though onCompletion still does.
                currentCoroutineContext().ensureActive()
                onResult?.invoke()
                onFailure.invoke(e)
                return
            }
            currentCoroutineContext().ensureActive()
            onResult?.invoke()
            onSuccess.invoke(response)
        } finally {
            onCompletion?.invoke()
        }
    }
}
