/*
 * Shows one toast per emitted Unit; opponentAllBanned, fixed at construction, picks which of the
 * two texts appears.
 */
package com.velvoto.crucio.live.ui.streaming

import unnamed.ToastUtils
import kotlinx.coroutines.flow.FlowCollector

class BanToastCollector(
    private val opponentAllBanned: Boolean,
) : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        showBanToast(value)
    }

    private suspend fun showBanToast(unit: Unit) {
        // The flag never changes, so every emission reaching one collector repeats the same text.
        ToastUtils.show(
            if (opponentAllBanned) {
                "已取消对方房间禁音"
            } else {
                "已禁音对方房间"
            }
        )
    }
}
