/*
 * Handles an error only by printing its stack trace to standard error.
 */
package com.velvoto.crucio.feature.ai.share.bot

private suspend fun logPreflightError(e: Throwable) {
    e.printStackTrace()
}
