/*
 * A cold mapping flow: each collect re-collects the source through a fresh mapping collector that
 * writes the same blocked ref.
 */
package com.velvoto.crucio.live.ui.dialog

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlin.jvm.internal.Ref
import nb.CommentBlockedResult
import unnamed.User

private class LiveUserCardDialogFetchMapFlow(
    private val source: Flow<CommentBlockedResult>,
    private val dialog: LiveUserCardDialog,
    private val blocked: Ref.BooleanRef
) : Flow<User> {
    override suspend fun collect(collector: FlowCollector<User>) {
        source.collect(LiveUserCardDialogFetchMapCollector(collector, dialog, blocked))
    }
}
