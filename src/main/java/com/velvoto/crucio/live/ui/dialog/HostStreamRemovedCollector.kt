/*
 * Dismisses the user card when the host stream removal flow emits, even after its state was saved.
 */
package com.velvoto.crucio.live.ui.dialog

import kotlinx.coroutines.flow.FlowCollector

class HostStreamRemovedCollector(private val dialog: LiveUserCardDialog) : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        dialog.dismissAllowingStateLoss()
    }
}
