/*
 * Binds one story card in the waterfall: cover sized to the column width over a dominant-color
 * backdrop, name, description, an optional type tag and an optional row of colored subscript
 * chips. bindTrack stores the collection, story and adapter position in TrackData, attaches
 * exposure tracking and routes clicks to the click tracker and then ClickCallback. Views without
 * data are hidden on each bind so recycled holders drop stale content.
 */
package com.velvoto.crucio.ui.index.adapter.storywaterfall

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.graphics.ColorUtils
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.databinding.ItemIndexModuleStoryWaterfallBinding
import com.velvoto.crucio.tools.media.setDominantColorBackground
import com.velvoto.crucio.tools.track.TrackData
import com.velvoto.crucio.ui.index.adapter.ClickCallback
import com.velvoto.crucio.view.widget.RoundBackgroundSpan
import analytics2.IndexTrack
import unnamed.UiHelper
import unnamed.StoryComposite
import density.DensityUtils
import app.image.ImageUrlBuilder
import unnamed.DimenUtils as ThemeUtils
import app.story.StorySubscript
import span.StyledTextSpan.TextStyle
import unnamed.ColorLuminance as ColorParser
import unnamed.DimenUtils
import com.talnobex.common.utils.AppUtils

class IndexModuleStoryWaterfallViewHolder(private val binding: ItemIndexModuleStoryWaterfallBinding) :
    RecyclerView.ViewHolder(binding.root) {
    /**
     * Half of the screen width minus 60 dp, also the width requested for the cover URL.
     */
    private val itemWidth = (DimenUtils.getScreenWidth() - DensityUtils.dpToPx(60)) / 2

    fun bind(storyComposite: StoryComposite, trackData: TrackData, clickCallback: ClickCallback) {
        binding.cover.setImageURI(ImageUrlBuilder.buildImageUrl(storyComposite.collection.coverUuid, itemWidth))
        binding.cover.setDominantColorBackground(storyComposite.collection.coverDominantColor)
        binding.name.text = storyComposite.collection.name
        binding.desc.text = storyComposite.collection.desc

        bindTrack(storyComposite, trackData, clickCallback)
        bindSubtitle(storyComposite)
        val type = storyComposite.getStoryTypeName()
        // The tag shows only for a non-empty type name, on a rounded 11 dp shape tinted with the
        // cover's dominant color.
        if (!type.isNullOrEmpty()) {
            binding.interactionTypeView.isVisible = true
            binding.interactionTypeView.text = type
            val drawable = UiHelper.createTintedShapeDrawable(
                DensityUtils.dpToPxFloat(11f),
                storyComposite.collection.coverDominantColor
            )
            binding.interactionTypeView.background = drawable
        } else {
            binding.interactionTypeView.isGone = true
        }
    }

    private fun bindSubtitle(storyComposite: StoryComposite) {
        // A null or empty subscript list hides the subtitle and returns from bindSubtitle, so the
        // fold below never runs on empty input.
        val subscripts: Collection<StorySubscript> = storyComposite.xStory?.subscript?.takeIf { it.isNotEmpty() } ?: run {
            binding.subtitleView.isGone = true
            return
        }
        binding.subtitleView.isVisible = true
        binding.subtitleView.text = subscripts.fold(SpannableStringBuilder()) { builder, subscript ->
            val fontColor = ColorParser.parse(subscript.fontRgba)
            // The chip background reuses the parsed font color with its alpha component replaced
            // by 0x19.
            val bgColor = ColorUtils.setAlphaComponent(fontColor, 0x19)
            val backgroundColor = if (ThemeUtils.isNightMode(binding.subtitleView.resources)) {
                // 夜间模式下在背景色上叠加一层半透明白色
                ColorUtils.compositeColors(0x0dffffff, bgColor)
            } else {
                bgColor
            }
            val backgroundSpan = RoundBackgroundSpan(
                TextStyle.Builder()
                    .setTextColor(fontColor)
                    .setTextSize(DensityUtils.spToPx(10))
                    .build(),
                RoundBackgroundSpan.Config.Builder()
                    .setBackgroundColor(backgroundColor)
                    .setRadius(DensityUtils.dpToPx(8))
                    .setHorizontalPadding(DensityUtils.dpToPx(6))
                    .setMinWidth(DensityUtils.dpToPx(32))
                    .setHeight(DensityUtils.dpToPx(16)).config
            )
            // Each chip is its text under one RoundBackgroundSpan followed by two plain spaces, so
            // the result ends with those spaces; subscripts "A" and "B" yield "A  B  ".
            builder.append(subscript.text, backgroundSpan, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            builder.append("  ")
        }.let {
            // valueOf copies the builder into an immutable SpannedString before it is set on the
            // view.
            SpannedString.valueOf(it)
        }
    }

    private fun bindTrack(storyComposite: StoryComposite, trackData: TrackData, clickCallback: ClickCallback) {
        // Reads bindingAdapterPosition when bind runs, so the tracked position is the one the
        // adapter holds for this item at that moment.
        trackData.putCollection(storyComposite.collection, storyComposite.story, bindingAdapterPosition)
        IndexTrack.bindStoryExposure(binding.trackEventView, trackData)
        // The listener captures this bind's composite and trackData; the click is tracked before
        // ClickCallback is notified.
        itemView.setOnClickListener {
            IndexTrack.trackStoryClick(trackData)
            clickCallback.onStoryClick(storyComposite)
        }
    }

    companion object {
        fun create(parent: ViewGroup): IndexModuleStoryWaterfallViewHolder {
            val binding = ItemIndexModuleStoryWaterfallBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return IndexModuleStoryWaterfallViewHolder(binding)
        }
    }
}
