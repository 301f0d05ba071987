/*
 * Turns the milerex showing response stream into Unit signals. Each response goes first to a map
 * collector, which fills the holder before signalling.
 */
package com.velvoto.crucio.feature.milerex.dialog

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import unnamed.MilerexShowingResponse

internal class MilerexUserBadgeFlow(
    private val upstream: Flow<MilerexShowingResponse>,
    private val holder: MilerexUserBadgeHolder
) : Flow<Unit> {
    override suspend fun collect(collector: FlowCollector<Unit>) {
        upstream.collect(MilerexUserMapCollector(collector, holder))
    }
}
