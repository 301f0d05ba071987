/*
 * Renders one Bill row: its title, its creation time as "yyyy.MM.dd HH:mm", a signed amount and an
 * icon image.
 */
package com.velvoto.crucio.live.payment.withdrawal.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import bill.Bill
import com.velvoto.crucio.databinding.ItemLiveBalanceDetailedPageBinding
import unnamed.DimenUtils as DateFormatter
import unnamed.DimenUtils
import image.ImageUrls
import pricing.PriceFormatter
import java.util.Date
import kotlin.math.abs

class LiveBalanceDetailedPageViewHolder(
    private val binding: ItemLiveBalanceDetailedPageBinding
) : RecyclerView.ViewHolder(binding.root) {
    /**
     * Computed once per holder, so every bound icon URL requests an image sized to 40dp in pixels.
     */
    private val iconSize = DimenUtils.dpToPx(40)

    fun bind(item: Bill) {
        binding.thirdText.setText(item.title)
        // createTime goes straight into Date, so it is read as epoch milliseconds.
        binding.secondText.text = DateFormatter.formatDate(Date(item.createTime), "yyyy.MM.dd HH:mm")
        // The sign is added by hand and only the magnitude is formatted. An amount of -1500
        // becomes "-" + format(1500) + "元", and zero gets no sign.
        binding.firstText.text = buildString {
            if (item.amount > 0) {
                append("+")
            } else if (item.amount < 0) {
                append("-")
            }
            append(PriceFormatter.format(abs(item.amount)))
            append("元")
        }
        binding.avatarImage.setImageURI(ImageUrls.buildImageUrl(item.iconUrl, iconSize))
    }

    companion object {
        fun create(parent: ViewGroup): LiveBalanceDetailedPageViewHolder {
            // attachToRoot is false because RecyclerView attaches item views itself; the parent
            // still supplies layout params.
            val binding = ItemLiveBalanceDetailedPageBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return LiveBalanceDetailedPageViewHolder(binding)
        }
    }
}
