/*
 * Turns each emitted reset price into a replay confirmation alert. Cancel dismisses with no
 * action, and OK hands the fragment and the optional callback to ResetDialogClickListener.
 * requireActivity throws if the fragment is detached when a price arrives.
 */
package com.velvoto.crucio.feature.ai_quest.reader

import com.velvoto.crucio.R
import com.velvoto.theme.dialog.AppAlertDialog
import kotlinx.coroutines.flow.FlowCollector
import unnamed.ZalreViaActionPriceBean as ResetPriceInfo

class ResetPreflightCollector(
    private val fragment: ZalreViaReaderFragment,
    private val callback: (() -> Unit)?
) : FlowCollector<ResetPriceInfo> {
    override suspend fun emit(value: ResetPriceInfo) {
        handleResetCost(value)
    }

    private fun handleResetCost(result: ResetPriceInfo) {
        // A price of zero or less picks the message that names no cost.
        val msg = if (result.xygPrice <= 0) {
            "重玩本话后本话内容将清空，恢复至初始状态哦！本次开启重玩免费"
        } else {
            val vipPrice = result.xygPriceForSvip
            // VIP wording needs a non-null xygPriceForSvip at least equal to xygPrice, for example
            // 12 against 10; otherwise the plain cost message shows.
            if (vipPrice != null && vipPrice >= result.xygPrice) {
                "重玩本话后本话内容将清空，恢复至初始状态哦！本次开启重玩尊享VIP超值价${result.xygPrice}小鱼干"
            } else {
                "重玩本话后本话内容将清空，恢复至初始状态哦！本次开启重玩消耗${result.xygPrice}小鱼干"
            }
        }
        AppAlertDialog.AlertBuilder(fragment.requireActivity()).setTitle("重玩本话").setMessage(msg).setNegativeButton(
            R.string.cancel,
            null
        ).setPositiveButton(
            R.string.ok, ResetDialogClickListener(fragment, callback)
        ).show()
    }
}
