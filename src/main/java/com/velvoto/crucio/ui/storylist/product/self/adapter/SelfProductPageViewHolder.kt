/*
 * Fills one row of a story list from a StoryComposite: cover thumbnail, title, type badge, status
 * strip, counts, favourite icon, writer avatars and sticky marker. It also records exposure and
 * click tracking. create inflates the row, and bind runs for each position. Every optional section
 * is shown or hidden on every bind, so a recycled holder never keeps an earlier item's views.
 * Unavailable items are dimmed and covered by a mask showing the restriction message.
 */
package com.velvoto.crucio.ui.storylist.product.self.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.children
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.ItemSelfProductPageBinding
import com.velvoto.crucio.tools.media.setDominantColorBackground
import com.velvoto.crucio.tools.track.TrackData
import density.DensityUtils
import unnamed.NumberFormatter
import app.image.ImageUrlBuilder
import unnamed.DisplayUtil.dimenPx
import unnamed.UiHelper
import unnamed.StoryComposite
import analytics2.GlobalCollectionTrack

class SelfProductPageViewHolder(val binding: ItemSelfProductPageBinding) : RecyclerView.ViewHolder(binding.root) {
    /**
     * Pixel size of the small cover, read once per holder and used to request a thumbnail of that
     * size.
     */
    private val thumbSize = dimenPx(App.getContext(), R.dimen.story_cover_width_small)
    var clickListener: ((StoryComposite) -> Unit)? = null

    companion object {
        fun create(parent: ViewGroup): SelfProductPageViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            // attachToRoot is false because RecyclerView attaches the row itself.
            val binding = ItemSelfProductPageBinding.inflate(inflater, parent, false)

            return SelfProductPageViewHolder(binding)
        }
    }

    fun bind(storyComposite: StoryComposite, trackData: TrackData, isSupportStick: Boolean) {
        val isUnavailable = storyComposite.collection.isUnavailable

        // Every child but imageLayout is dimmed to 0.3 when unavailable and reset to 1 otherwise,
        // so a recycled holder never keeps an earlier item's alpha.
        binding.rootView.children.forEach {
            if (it.id != binding.imageLayout.id) {
                it.alpha = if (isUnavailable) {
                    0.3f
                } else {
                    1f
                }
            }
        }

        // The mask shows only for unavailable items, though its text is set on every bind.
        binding.maskCoverView.isGone = !isUnavailable
        binding.maskCoverView.text = storyComposite.collection.restrictionMessage

        binding.imageView.setImageURI(ImageUrlBuilder.buildThumbUrl(storyComposite.collection.coverUuid, thumbSize))
        binding.imageView.setDominantColorBackground(storyComposite.collection.coverDominantColor)

        binding.titleView.text = storyComposite.collection.name

        val interactionTypeText = storyComposite.storyTypeName
        // A null or empty type name hides the badge instead of showing an empty one.
        if (interactionTypeText.isNullOrEmpty()) {
            binding.interactionTypeView.isGone = true
        } else {
            binding.interactionTypeView.isVisible = true
            binding.interactionTypeView.text = interactionTypeText
            // The badge gets an 8 dp corner shape, converted to pixels, tinted with the cover's
            // dominant colour.
            binding.interactionTypeView.background = UiHelper.createTintedShapeDrawable(DensityUtils.dpToPx(8f), storyComposite.collection.coverDominantColor)
        }

        // Hidden for short texts; otherwise toBeContinued picks which status string appears.
        if (storyComposite.isShortText()) {
            binding.collectionStatusLayout.isGone = true
        } else {
            binding.collectionStatusLayout.isVisible = true
            binding.collectionStatusLayout.setBackgroundColor(UiHelper.adjustHexColor(storyComposite.collection.coverDominantColor))
            binding.collectionStatusView.text = if (storyComposite.collection.toBeContinued) {
                App.getContext().getString(R.string.activity_index_collection_status_needs_cached)
            } else {
                App.getContext().getString(R.string.activity_index_collection_status_cached)
            }
        }

        binding.subtitleView.text = storyComposite.getCollectionCountText()
        binding.likeView.text = NumberFormatter.formatCount(storyComposite.collection.likeCount)
        binding.commentView.text = NumberFormatter.formatCount(storyComposite.collection.commentCount)

        val favorite = storyComposite.collection.isSubscribed
        // The icon shows subscription state (filled or outline), while the number beside it is
        // clickCount.
        binding.clickView.setIconResource(if (favorite) R.drawable.ic_favor_36_casual else R.drawable.ic_favor_outline_36_casual)
        binding.clickView.text = NumberFormatter.formatCount(storyComposite.collection.clickCount)

        // Writers without an avatarUuid are skipped, so if no writer has one, the whole author
        // section is hidden even though writers exist.
        val writersUuidList = arrayListOf<String>().apply {
            storyComposite.writers.forEach {
                it.avatarUuid?.apply(::add)
            }
        }
        if (writersUuidList.isEmpty()) {
            binding.authorListLayout.isGone = true
        } else {
            binding.authorListLayout.isVisible = true
            binding.avatarListView.setAvatars(writersUuidList)
            binding.avatarListText.text = storyComposite.authorText
        }

        // The marker needs both adapter support and the item being sticky.
        binding.stickyView.isVisible = isSupportStick && storyComposite.isSticky

        bindTrackData(storyComposite, trackData)
    }

    private fun bindTrackData(storyComposite: StoryComposite, trackData: TrackData) {
        // bindingAdapterPosition is the position within this adapter, not within any enclosing
        // ConcatAdapter.
        trackData.putCollection(storyComposite.collection, storyComposite.story, bindingAdapterPosition)
        GlobalCollectionTrack.bindExposure(binding.trackEventView, trackData)
        // The click handler is replaced on every bind and captures this item and its track data.
        // It reads clickListener at click time, so the adapter's assignment after bind still
        // applies.
        binding.root.setOnClickListener {
            // The click is tracked before the listener runs.
            GlobalCollectionTrack.trackClick(trackData)
            clickListener?.invoke(storyComposite)
        }
    }
}
