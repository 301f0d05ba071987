/*
 * Binds green mode feed items to RecyclerView holders. Each item's layout resource id serves as
 * its view type, so getItemViewType, onCreateViewHolder and onBindViewHolder agree on the holder
 * class. Story items are bound by their own holder along with the click listener. Daily cards get
 * the current date, a text color and a rounded diagonal gradient background, all built in this
 * adapter. Items of any other type get an unsupported holder and are left unbound.
 */
package com.velvoto.crucio.feature.greenmode.page.adapter

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.ItemStoryFeedDailySadBinding
import com.velvoto.crucio.feature.storylist.storyfeed.adapter.StoryFeedItem
import com.velvoto.crucio.feature.storylist.storyfeed.adapter.StoryFeedStoryViewHolder
import com.velvoto.crucio.feature.storylist.storyfeed.adapter.StoryWaterFallDailySadViewHolder
import com.velvoto.crucio.ui.recyclerview.adapter.PageRecyclerDiffAdapter3
import com.velvoto.crucio.ui.recyclerview.holder.UnsupportedViewHolder
import li.etc.paging.pageloader3.adapter.PageLoaderAdapter
import unnamed.ColorLuminance
import unnamed.DimenUtils
import unnamed.StoryComposite
import java.util.Date
import java.util.Locale

/**
 * GreenMode每一页的Adapter
 */
class GreenModeAdapter : PageRecyclerDiffAdapter3<StoryFeedItem, RecyclerView.ViewHolder>() {

    /**
     * Copied into each story holder on bind, so a listener set later only reaches holders bound
     * after that.
     */
    var storyClickListener: ((StoryComposite) -> Unit)? = null

    private val concatConfig: ConcatAdapter.Config = PageLoaderAdapter.defaultConfig

    override fun createConcatConfig(): ConcatAdapter.Config = concatConfig

    /**
     * Any item type not listed maps to item_unsupported, which onBindViewHolder does not bind.
     */
    override fun getItemViewType(position: Int): Int {
        return when (getItem(position)) {
            is StoryFeedItem.Story -> R.layout.item_story_feed_story
            is StoryFeedItem.DailySad -> R.layout.item_story_feed_daily_sad
            else -> R.layout.item_unsupported
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val resId = holder.itemViewType
        if (resId == R.layout.item_story_feed_story) {
            // The cast relies on the view type matching the item at this position, as set by
            // getItemViewType.
            val item = (getItem(position) as StoryFeedItem.Story).storyComposite
            val h = holder as StoryFeedStoryViewHolder
            // The holder sizes the cover itself; the adapter's track info goes along with the bind.
            h.bind(item, trackInfo)
            h.bindingConsumer = storyClickListener
        } else if (resId == R.layout.item_story_feed_daily_sad) {
            val item = (getItem(position) as StoryFeedItem.DailySad).dailySad
            val h = holder as StoryWaterFallDailySadViewHolder
            val colorText = item.textRgba
            // A single Date is used so that all date texts show the same moment.
            val currentDate = Date()
            val binding = h.binding
            // The date comes first, in the yyyy.MM.dd pattern; the full weekday name follows on a
            // second line.
            binding.timeView.text = DimenUtils.formatDate(currentDate, "yyyy.MM.dd", Locale.getDefault()) + "\n" + DimenUtils.formatDate(currentDate, "EEEE", Locale.getDefault())
            val gradient = item.backgroundGradient
            // A null or empty textRgba falls back to white for all three text views.
            val colorInt = if (!colorText.isNullOrEmpty()) {
                ColorLuminance.parseColor(colorText)
            } else {
                Color.WHITE
            }
            val startColor: Int
            val endColor: Int
            binding.timeView.setTextColor(colorInt)
            binding.leftView.setTextColor(colorInt)
            // leftView shows only the day of the month.
            binding.leftView.text = DimenUtils.formatDateDefaultLocale(currentDate, "dd")
            binding.textView.setTextColor(colorInt)
            binding.textView.text = item.text
            // With a gradient, both of its colors are parsed. Without one, fixed fallback colors
            // are used.
            if (gradient != null) {
                startColor = ColorLuminance.parseColor(gradient.startRgba)
                endColor = ColorLuminance.parseColor(gradient.endRgba)
            } else {
                startColor = -28230
                endColor = -232813
            }
            // A new drawable is made on each bind. It runs from top left to bottom right, and its
            // corner radius is the theme's surface_radius_16 dimension in pixels.
            GradientDrawable().apply {
                cornerRadius = binding.root.context.resources.getDimensionPixelSize(com.velvoto.theme.R.dimen.surface_radius_16).toFloat()
                colors = intArrayOf(startColor, endColor)
                orientation = GradientDrawable.Orientation.TL_BR
            }.let {
                binding.root.background = it
            }
        }
    }

    override fun onCreateViewHolder(group: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            R.layout.item_story_feed_daily_sad -> {
                val binding = ItemStoryFeedDailySadBinding.inflate(LayoutInflater.from(group.context), group)
                StoryWaterFallDailySadViewHolder(binding!!)
            }

            R.layout.item_story_feed_story -> {
                // Story holders inflate their own views through create.
                StoryFeedStoryViewHolder.create(group)
            }

            else -> UnsupportedViewHolder.create(group)
        }
    }
}
