/*
 * Renders one payment channel row. It maps the channel key to a label and an icon, shows the
 * balance only when there is text, and marks the check view as activated when the row is selected.
 * The constructor is private, so instances come only from create.
 */
package com.velvoto.crucio.ui.pay.common.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.ItemPayChannelDialogBinding

class PayChannelViewHolder private constructor(private val binding: ItemPayChannelDialogBinding) : RecyclerView.ViewHolder(binding.root) {
    fun bind(channel: String, balance: String?, selected: Boolean) {
        // Keys other than wallet, weixin and qpay get -1 as a label marker and 0 as the icon
        // resource.
        val (stringRes, drawableRes) = when (channel) {
            "wallet" -> Pair(R.string.dialog_pay_wallet, R.drawable.ic_pay_wallet)
            "weixin" -> Pair(R.string.dialog_pay_weixin, R.drawable.ic_pay_weixin)
            "qpay" -> Pair(R.string.dialog_pay_qq, R.drawable.ic_pay_qq)
            else -> Pair(-1, 0)
        }
        binding.channelView.let {
            it.setIconResource(drawableRes)
            // The negative marker from the fallback branch becomes empty text instead of a string
            // lookup.
            it.text = if (stringRes < 0) "" else App.context.getString(stringRes)
        }
        // Both null and "" take the GONE branch, so the balance view also takes no space in the
        // layout.
        if (!balance.isNullOrEmpty()) {
            binding.balanceView.visibility = View.VISIBLE
            binding.balanceView.text = balance
        } else {
            binding.balanceView.visibility = View.GONE
        }
        // Selection is shown through the activated state, not a checked state.
        binding.checkedView.isActivated = selected
    }

    companion object {
        fun create(parent: ViewGroup): PayChannelViewHolder {
            return PayChannelViewHolder(ItemPayChannelDialogBinding.inflate(LayoutInflater.from(parent.context), parent))
        }
    }
}
