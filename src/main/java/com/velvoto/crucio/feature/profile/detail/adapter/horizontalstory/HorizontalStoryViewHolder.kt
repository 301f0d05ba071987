/*
 * Renders one StoryComposite as a cover, an optional type label, a read-progress strip, a pinned
 * marker and a name, then wires exposure tracking and clicks. Inside the strip block, return@apply
 * leaves only that block, so the pinned marker, name and tracking are still bound afterwards.
 * bindTrackAndClick records the collection, story and position in the given track data before
 * using it for exposure and click events.
 */
package com.velvoto.crucio.feature.profile.detail.adapter.horizontalstory

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.api.base.ApiUrl
import com.velvoto.crucio.tools.media.setDominantColorBackground
import com.velvoto.crucio.databinding.ItemProfileHorizontalStoryBinding
import unnamed.StoryComposite as PickCollectionItemFactory
import com.velvoto.crucio.tools.track.TrackData as StoryTab
import analytics2.GlobalCollectionTrack
import unnamed.DimenUtils as DpHelper
import unnamed.UiHelper

class HorizontalStoryViewHolder(private val binding: ItemProfileHorizontalStoryBinding) : RecyclerView.ViewHolder(binding.root) {
    /**
     * Resolved once per holder from the cover_size_90 dimension and reused for every cover URL.
     */
    private val coverSize: Int = DpHelper.getDimenPixelSize(App.context, R.dimen.cover_size_90)

    fun bind(
        storyComposite: PickCollectionItemFactory,
        showReadPercent: Boolean,
        showStickyView: Boolean,
        trackData: StoryTab,
        itemClickListener: ((PickCollectionItemFactory, storyUUID: String?) -> Unit)?
    ) {
        binding.coverImageView.run {
            setImageURI(ApiUrl.Image.imageUrl(storyComposite.collection.coverUuid, coverSize))
            setDominantColorBackground(storyComposite.collection.coverDominantColor)
        }

        val label = storyComposite.storyTypeName
        // Null or empty labels hide the view with GONE. Otherwise it gets a shape background from
        // 8dp converted to pixels, tinted with the cover's dominant color.
        if (!label.isNullOrEmpty()) {
            binding.labelView.visibility = View.VISIBLE
            binding.labelView.text = label
            binding.labelView.background = UiHelper.createTintedShapeDrawable(DpHelper.dpToPxFloat(8f), storyComposite.collection.coverDominantColor)
        } else {
            binding.labelView.visibility = View.GONE
        }

        binding.readOrSeenLayout.apply {
            // Every hidden case sets GONE explicitly because holders are reused, and an earlier
            // bind may have left the strip visible.
            if (!showReadPercent || storyComposite.isFinished) {
                visibility = View.GONE
                return@apply
            }

            // A null progress hides the strip.
            val readPercent = storyComposite.xStory?.collectionReadPercent ?: run {
                visibility = View.GONE
                return@apply
            }
            // The cases run in order. showReadPercent false or isFinished true hides the strip,
            // and so does a null percent or a negative one such as -1. Zero or a positive value
            // such as 42 is formatted and shown.
            if (readPercent < 0) {
                visibility = View.GONE
                return@apply
            }

            // Video stories use the watch-percent format and all others the read-percent format.
            // Both strings come from App.context, not from the view's context.
            val format = App.context.let {
                if (storyComposite.isVideo()) {
                    it.getString(R.string.video_story_watch_percent_format)
                } else {
                    it.getString(R.string.story_read_percent_format)
                }
            }

            val readPercentText = String.format(format, readPercent)

            visibility = View.VISIBLE
            setBackgroundColor(UiHelper.adjustHexColor(storyComposite.collection.coverDominantColor))
            binding.readOrSeenTextView.text = readPercentText
        }

        // The pin shows only when the adapter allows it and the item is sticky. Any other
        // combination hides it.
        binding.pinnedView.visibility = if (showStickyView && storyComposite.isSticky) View.VISIBLE else View.GONE

        binding.storyNameTextView.text = storyComposite.collection.name

        bindTrackAndClick(storyComposite, trackData, itemClickListener)
    }

    private fun bindTrackAndClick(
        storyComposite: PickCollectionItemFactory,
        trackData: StoryTab,
        itemClickListener: ((PickCollectionItemFactory, storyUUID: String?) -> Unit)?
    ) {
        // Runs before exposure and click binding so both use this row's collection, story and
        // position within this adapter.
        trackData.putCollection(storyComposite.collection, storyComposite.story, bindingAdapterPosition)

        GlobalCollectionTrack.bindExposure(binding.baseTrackView, trackData)

        binding.root.setOnClickListener {
            GlobalCollectionTrack.trackClick(trackData)
            itemClickListener?.invoke(storyComposite, trackData.session)
        }
    }

    companion object {
        fun create(parent: ViewGroup): HorizontalStoryViewHolder {
            return HorizontalStoryViewHolder(
                ItemProfileHorizontalStoryBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
        }
    }
}
