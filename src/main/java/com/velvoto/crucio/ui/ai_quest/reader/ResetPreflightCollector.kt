/*
 * Turns a reset price quote into a confirmation dialog whose message depends on the cost.
 * Cancelling only closes the dialog, while confirming passes the fragment and the optional
 * callback to ResetDialogClickListener.
 */
package com.velvoto.crucio.ui.ai_quest.reader

import com.velvoto.crucio.R
import com.velvoto.theme.dialog.AppAlertDialog
import kotlinx.coroutines.flow.FlowCollector
import com.velvoto.crucio.feature.ai_quest.reader.ResetDialogClickListener
import unnamed.ZalreViaActionPriceBean as OptionPreflight
import com.velvoto.crucio.feature.ai_quest.reader.ZalreViaReaderFragment

/**
 * Reset预检收集器，展示费用确认对话框
 */
class ResetPreflightCollector(
    private val fragment: ZalreViaReaderFragment,
    private val callback: (() -> Unit)?
) : FlowCollector<OptionPreflight> {
    override suspend fun emit(value: OptionPreflight) {
        val cost = value.xygPrice
        val vipCost = value.xygPriceForSvip
        // A cost of zero or less gives the free wording. A VIP price at or above the cost picks
        // the VIP wording, which still quotes cost: with cost 10 and VIP price 12 it shows 10. A
        // null VIP price falls through to the plain cost text.
        val messageText = when {
            cost <= 0 -> "重玩本话后本话内容将清空，恢复至初始状态哦！本次开启重玩免费"
            vipCost != null && vipCost >= cost -> "重玩本话后本话内容将清空，恢复至初始状态哦！本次开启重玩尊享VIP超值价${cost}小鱼干"
            else -> "重玩本话后本话内容将清空，恢复至初始状态哦！本次开启重玩消耗${cost}小鱼干"
        }
        AppAlertDialog.AlertBuilder(fragment.requireActivity())
            .setTitle("重玩本话")
            .setMessage(messageText)
            .setNegativeButton(R.string.cancel, null)
            .setPositiveButton(R.string.confirm, ResetDialogClickListener(fragment, callback))
            .show()
    }
}
