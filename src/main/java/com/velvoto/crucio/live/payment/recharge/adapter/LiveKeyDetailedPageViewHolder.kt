/*
 * Renders one Bill row: its count, its creation time read as epoch milliseconds and formatted with
 * the pattern yyyy/MM/dd HH:mm, a signed amount, and an icon fetched from a URL built for a 40 dp
 * size. Rows come from create, which inflates the item layout without attaching it to the parent.
 */
package com.velvoto.crucio.live.payment.recharge.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.databinding.ItemLiveKeyDetailedPageBinding
import unnamed.dp
import unnamed.DimenUtils as DateFormatter
import image.ImageUrls
import bill.Bill
import java.util.Date
import kotlin.math.absoluteValue

class LiveKeyDetailedPageViewHolder(private val binding: ItemLiveKeyDetailedPageBinding) : RecyclerView.ViewHolder(binding.root) {
    private val iconSize = 40.dp

    fun bindBill(bill: Bill) {
        binding.count.text = bill.count
        binding.subtitle.text = DateFormatter.formatDate(Date(bill.createTime), "yyyy/MM/dd HH:mm")

        // A positive amount gets a leading plus and a negative one a minus before its absolute
        // value, so 50 shows as +50, -50 as -50, and zero as plain 0.
        binding.title.text = buildString {
            if (bill.amount > 0) append("+")
            else if (bill.amount < 0) append("-")
            append(bill.amount.absoluteValue)
        }

        binding.image.setImageURI(ImageUrls.buildImageUrl(bill.iconUrl, iconSize))
    }

    companion object {
        fun create(parent: ViewGroup): LiveKeyDetailedPageViewHolder {
            val binding = ItemLiveKeyDetailedPageBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return LiveKeyDetailedPageViewHolder(binding)
        }
    }
}
