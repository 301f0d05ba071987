/*
 * Shows a fixed toast message each time the invite request flow emits.
 */
package com.velvoto.crucio.live.ui.dialog

import unnamed.ToastUtils
import kotlinx.coroutines.flow.FlowCollector

object InviteCollector : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        ToastUtils.show("已邀请上麦～")
    }
}
