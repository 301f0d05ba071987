/*
 * Takes a collector and a throwable and does nothing with either, discarding the error.
 */
package com.velvoto.crucio.ui.role.detail

import kotlinx.coroutines.flow.FlowCollector

@Suppress("UNUSED_PARAMETER")
internal suspend fun handleBarrageAutoScrollError(collector: FlowCollector<Unit>, e: Throwable) {
    // ignore
}
