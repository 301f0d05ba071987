/*
 * Shows payment channel ids as selectable rows. Each row has an icon and title looked up by id, an
 * optional subtitle and a check mark. selectChannel is the one path that changes the selection: a
 * row click calls it with fromUser true, it rebinds the rows and then reports the chosen id to
 * channelSelectListener. setWalletSubtitle stores text for the "wallet" row and rebinds only that
 * row, and onBindViewHolder reads both the selection index and the stored subtitles.
 */
package com.velvoto.crucio.feature.pay.paydialog.adapter

import android.util.SparseArray
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.ui.recyclerview.adapter.BaseRecyclerAdapter

class PayChannelAdapter : BaseRecyclerAdapter<String, RecyclerView.ViewHolder>() {
    /**
     * Subtitle text is keyed by row position, not by channel id; a position with no entry shows no
     * subtitle.
     */
    private val subtitles = SparseArray<String>()

    /**
     * -1 means nothing is selected; getOrNull then gives null for selectedChannel.
     */
    private var selectedIndex = -1

    /**
     * fromUser is true when the call comes from a row click in onBindViewHolder.
     */
    var channelSelectListener: ((id: String, fromUser: Boolean) -> Unit)? = null

    /** The channel id at the selected position, or null while nothing is selected. */
    val selectedChannel: String?
        get() = items.getOrNull(selectedIndex)

    @Synchronized
    fun selectChannel(index: Int, fromUser: Boolean) {
        // An index outside items falls back to the first channel, so -1 or a stale position
        // selects index 0.
        selectedIndex = if (index in items.indices) index else 0
        // A full rebind clears the check on the old row as well as setting it on the new one.
        notifyDataSetChanged()

        channelSelectListener?.invoke(items[selectedIndex], fromUser)
    }

    @Synchronized
    fun setWalletSubtitle(subtitle: String) {
        // For example, items [weixin, wallet] give index 1; with no wallet entry nothing is
        // stored.
        val index = items.indexOf("wallet")

        if (index >= 0) {
            subtitles.put(index, subtitle)
            notifyItemChanged(index)
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return PayChannelViewHolder.create(parent)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as PayChannelViewHolder
        val id = items[position]
        val subtitle = subtitles.get(position)
        val selected = (position == selectedIndex)

        viewHolder.binding.apply {
            // 渠道
            val (iconId, titleId) = when (id) {
                "weixin" -> R.drawable.ic_pay_weixin to R.string.dialog_pay_weixin
                "alipay" -> R.drawable.ic_pay_alipay to R.string.dialog_pay_alipay
                "wallet" -> R.drawable.ic_pay_wallet to R.string.dialog_pay_wallet
                "qpay" -> R.drawable.ic_pay_qq to R.string.dialog_pay_qq
                else -> 0 to -1
            }

            textView.setIcon(iconId)
            // An unknown id gets icon 0 and title -1, which leaves the title empty.
            val titleStr = if (titleId < 0) "" else App.getContext().getString(titleId)
            textView.text = titleStr

            // 选中状态
            checkbox.isActivated = selected

            // 副标题
            this.subtitle.apply {
                if (subtitle.isNullOrEmpty()) {
                    isVisible = false
                } else {
                    isVisible = true
                    text = subtitle
                }
            }

            // 点击事件
            viewHolder.itemView.setOnClickListener {
                // The position is read at click time rather than at bind time, so it follows the
                // row if it has moved since.
                selectChannel(viewHolder.bindingAdapterPosition, true)
            }
        }
    }
}
