/*
 * Maps each comment block result to a user for the downstream collector.
 */
package com.velvoto.crucio.live.ui.dialog

import kotlinx.coroutines.flow.FlowCollector
import kotlin.jvm.internal.Ref
import nb.CommentBlockedResult
import unnamed.User

private class LiveUserCardDialogFetchMapCollector(
    private val collector: FlowCollector<User>,
    private val dialog: LiveUserCardDialog,
    private val blocked: Ref.BooleanRef
) : FlowCollector<CommentBlockedResult> {
    override suspend fun emit(value: CommentBlockedResult) {
        // Records the role and block state before mapping the result to a user.
        if (!value.role.isNullOrEmpty()) {
            dialog.setUserRole(value.role)
        }
        // Set for every result, so the caller reads the last flag after collection.
        blocked.element = value.blocked
        collector.emit(dialog.resolveUser(value))
    }
}
