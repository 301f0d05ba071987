/*
 * Fills one payment-channel row in the pay dialog. bind turns the channel key into an icon and
 * label, shows the balance only when there is text for it, and marks the row as chosen through the
 * activated state of selectedView. create inflates the row layout and wraps it in a holder.
 */
package com.velvoto.crucio.ui.pay.paydialog.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.ItemPayChannelDialogBinding

class PayChannelViewHolder private constructor(
    val binding: ItemPayChannelDialogBinding
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(channel: String, balance: String?, isSelected: Boolean) {
        val iconRes: Int
        val textRes: Int

        // Only these four keys have an icon and a label. Any other string falls through to else.
        when (channel) {
            "wallet" -> {
                iconRes = R.drawable.ic_pay_channel_wallet_48dp
                textRes = R.string.wallet_price
            }
            "weixin" -> {
                iconRes = R.drawable.ic_pay_channel_wx_48dp
                textRes = R.string.wx_pay
            }
            "alipay" -> {
                iconRes = R.drawable.ic_pay_channel_ali_48dp
                textRes = R.string.ali_pay
            }
            "qpay" -> {
                iconRes = R.drawable.ic_pay_channel_qq_48dp
                textRes = R.string.qq_pay
            }
            else -> {
                textRes = -1
                iconRes = 0
            }
        }

        binding.channelView.setIconResource(iconRes)
        binding.channelView.text = if (textRes < 0) "" else App.context.getString(textRes)

        binding.balanceView.run {
            // Both branches set visibility, so a recycled row never keeps the previous row's
            // balance.
            if (!balance.isNullOrEmpty()) {
                isVisible = true
                text = balance
            } else {
                isGone = true
            }
        }

        // This is set on every bind, so rows that were reused lose a stale selection.
        binding.selectedView.isActivated = isSelected
    }

    companion object {
        fun create(viewGroup: ViewGroup): PayChannelViewHolder {
            val binding = ItemPayChannelDialogBinding.inflate(LayoutInflater.from(viewGroup.context), viewGroup)
            return PayChannelViewHolder(binding)
        }
    }
}
