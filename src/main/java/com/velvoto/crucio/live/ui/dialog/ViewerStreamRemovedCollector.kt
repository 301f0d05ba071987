/*
 * Dismisses the user card when a viewer stream removal flow emits, even after its state was saved.
 */
package com.velvoto.crucio.live.ui.dialog

import kotlinx.coroutines.flow.FlowCollector

class ViewerStreamRemovedCollector(private val dialog: LiveUserCardDialog) : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        dialog.dismissAllowingStateLoss()
    }
}
