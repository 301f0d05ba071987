/*
 * Binds a daily-sad feed card. It stamps the card with the current date and time and colors all of
 * its text from the item's text color, or white when the item has none. It paints a rounded
 * gradient background from the item's colors, or from a fixed pink pair when the item has none.
 * The Factory builds each holder by inflating the item layout without attaching it to the parent.
 */
package com.velvoto.crucio.ui.storylist.storyfeed.adapter

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.ItemStoryFeedDailySadBinding
import unnamed.DailySadItem as DailySadBean
import unnamed.ColorLuminance as ColorParser
import unnamed.DimenUtils
import java.util.Date

class StoryWaterFallDailySadViewHolder(val binding: ItemStoryFeedDailySadBinding) : RecyclerView.ViewHolder(binding.root) {

    fun bind(dailySadBean: DailySadBean) {
        // The card shows the moment of binding, not a date from the item, so each rebind of a
        // recycled holder shows a new time.
        val date = Date()
        binding.timeView.text = DimenUtils.formatShortDate(date) + '\n' + DimenUtils.formatDate(date, "HH:mm")

        // A null or empty textRgba falls back to white, and any other value goes straight to
        // parseColor.
        val textColor = if (!dailySadBean.textRgba.isNullOrEmpty()) ColorParser.parseColor(dailySadBean.textRgba) else Color.WHITE
        binding.timeView.setTextColor(textColor)
        binding.leftView.apply {
            setTextColor(textColor)
            text = DimenUtils.formatDate(date, "dd")
        }
        binding.textView.apply {
            setTextColor(textColor)
            text = dailySadBean.text
        }

        val startColor: Int
        val endColor: Int
        if (dailySadBean.backgroundGradient != null) {
            startColor = ColorParser.parseColor(dailySadBean.backgroundGradient.startRgba)
            endColor = ColorParser.parseColor(dailySadBean.backgroundGradient.endRgba)
        } else {
            // Fallback gradient when the bean carries no background colors
            startColor = 0xFFFF91BA.toInt()
            endColor = 0xFFFC7293.toInt()
        }
        // A new drawable is built on every bind, so each holder's background reflects only the
        // item it was last bound to.
        binding.root.background = GradientDrawable().apply {
            cornerRadius = DimenUtils.getDimension(App.getContext(), R.dimen.story_feed_water_fall_card_radius)
            colors = intArrayOf(startColor, endColor)
            orientation = GradientDrawable.Orientation.TL_BR
        }
    }

    companion object Factory {
        fun create(parent: ViewGroup): StoryWaterFallDailySadViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            // Passing false for attachToRoot leaves attaching the view to RecyclerView.
            val binding = ItemStoryFeedDailySadBinding.inflate(inflater, parent, false)
            return StoryWaterFallDailySadViewHolder(binding)
        }
    }
}
