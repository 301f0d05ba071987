/*
 * Fills one horizontal story card from a StoryComposite: the cover with its dominant-colour
 * background, an optional story-type tag, an optional read-progress strip, the sticky marker and
 * the name. It then registers exposure and click tracking. The caller uses the two boolean flags
 * to choose which optional parts may show. bindTrack runs last, so the TrackData holds this row's
 * collection, story and position before exposure and clicks use it.
 */
package com.velvoto.crucio.ui.profile.detail.adapter.horizontalstory

import analytics2.GlobalCollectionTrack
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.ItemProfileHorizontalStoryBinding
import com.velvoto.crucio.tools.media.setDominantColorBackground
import com.velvoto.crucio.tools.track.TrackData
import com.velvoto.crucio.ui.index.adapter.IndexBaseAdapter
import density.DensityUtils
import unnamed.UiHelper
import app.image.ImageUrlBuilder as ImageUrlHelper
import unnamed.StoryComposite
import unnamed.DimenUtils
import com.talnobex.common.utils.AppUtils

class HorizontalStoryViewHolder(
    private val binding: ItemProfileHorizontalStoryBinding,
) : RecyclerView.ViewHolder(binding.root) {
    private val imageSize = DimenUtils.getDimenPixelSize(App.getContext(), R.dimen.story_item_size)

    fun bind(
        storyComposite: StoryComposite,
        showReadPercent: Boolean,
        showStickyView: Boolean,
        trackData: TrackData,
        itemClickListener: ((StoryComposite, String) -> Unit)?,
    ) {
        // cover
        val coverUrl = ImageUrlHelper.buildThumbUrl(storyComposite.collection.coverUuid, imageSize)
        binding.ivCover.setImageURI(coverUrl)
        binding.ivCover.setDominantColorBackground(storyComposite.collection.coverDominantColor)

        // interactionText
        val interactionText = storyComposite.storyTypeName
        // A null or empty storyTypeName hides the tag. Any other text is shown over a shape tinted
        // with the cover's dominant colour.
        if (interactionText.isNullOrEmpty()) {
            binding.interactionTypeView.visibility = View.GONE
        } else {
            binding.interactionTypeView.visibility = View.VISIBLE
            binding.interactionTypeView.text = interactionText
            binding.interactionTypeView.background = UiHelper.createTintedShapeDrawable(
                DensityUtils.dp(8F),
                storyComposite.collection.coverDominantColor
            )
        }

        // 阅读
        if (!showReadPercent || storyComposite.xStory == null) {
            binding.readPercentLayout.visibility = View.GONE
        } else {
            val xStory = storyComposite.xStory ?: return
            val percent = xStory.collectionReadPercent
            if (percent >= 0) {
                // isSpecialStory chooses the UGC wording of the status text. Either format string
                // receives the percent as its argument.
                val readStatus: String = String.format(
                    App.getContext().getString(if (storyComposite.isSpecialStory()) R.string.story_read_status_chapter_text_ugc else R.string.story_read_status_chapter_text),
                    percent
                )

                binding.readPercentLayout.visibility = View.VISIBLE
                // The strip background is derived from the cover's dominant colour by
                // UiHelper.adjustHexColor.
                binding.readPercentLayout.setBackgroundColor(UiHelper.adjustHexColor(storyComposite.collection.coverDominantColor))
                binding.tvReadStatus.text = readStatus
            } else {
                binding.readPercentLayout.visibility = View.GONE
            }
        }

        // 置顶
        binding.stickyView.visibility = if (showStickyView && storyComposite.isSticky) View.VISIBLE else View.GONE

        // name
        binding.tvName.text = storyComposite.collection.name

        bindTrack(storyComposite, trackData, itemClickListener)
    }

    private fun bindTrack(
        storyComposite: StoryComposite,
        trackData: TrackData,
        itemClickListener: ((StoryComposite, String) -> Unit)?,
    ) {
        // Writes this row's collection, story and position within this adapter into the TrackData
        // that exposure and clicks read.
        trackData.putCollection(storyComposite.collection, storyComposite.story, bindingAdapterPosition)
        GlobalCollectionTrack.bindExposure(binding.trackEventView, trackData)
        // On click, the tracking event is sent before the listener receives the story and the
        // session. A null session is passed as an empty string.
        binding.root.setOnClickListener {
            GlobalCollectionTrack.trackClick(trackData)
            itemClickListener?.invoke(storyComposite, trackData.session.orEmpty())
        }
    }

    companion object {
        fun create(parent: ViewGroup): HorizontalStoryViewHolder {
            val from = LayoutInflater.from(parent.context)
            val binding = ItemProfileHorizontalStoryBinding.inflate(from, parent)
            return HorizontalStoryViewHolder(binding)
        }
    }
}
