/*
 * Emits a single Unit after ten seconds, serving as a location-request timeout.
 */
package com.velvoto.crucio.tools.location

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow

internal fun locationTimeoutFlow() = flow {
    delay(10_000)
    emit(Unit)
}.catch {
    it.printStackTrace()
}
