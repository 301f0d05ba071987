/*
 * Fills one horizontal pick-collection card from a PickUserCollectionModel: the cover thumbnail,
 * the title, an optional story-type tag and the badge. It then wires exposure and click tracking.
 * bind draws everything and ends with bindTrack, which records the row in the given TrackData
 * before exposure is bound and before any click can read it.
 */
package com.velvoto.crucio.ui.profile.detail.adapter.horizontalstory

import analytics2.GlobalCollectionTrack
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.ItemProfileHorizontalPickCollectionBinding
import com.velvoto.crucio.tools.track.TrackData
import density.DensityUtils
import unnamed.UiHelper
import app.image.ImageUrlBuilder as ImageUrlHelper
import unnamed.PickUserCollectionModel
import unnamed.StoryComposite
import unnamed.DimenUtils
import com.talnobex.common.utils.AppUtils

class HorizontalPickCollectionViewHolder(
    private val binding: ItemProfileHorizontalPickCollectionBinding,
) : RecyclerView.ViewHolder(binding.root) {
    /**
     * Read once per holder, and every bind builds the cover thumbnail URL for this pixel size.
     */
    private val imageSize = DimenUtils.getDimenPixelSize(App.getContext(), R.dimen.story_item_size)

    fun bind(
        model: PickUserCollectionModel,
        trackData: TrackData,
        itemClickListener: ((StoryComposite, String) -> Unit)?,
    ) {
        val storyComposite = model.storyComposite
        val badge = model.badgeImageUuid

        // cover
        val coverUrl = ImageUrlHelper.buildThumbUrl(storyComposite.collection.coverUuid, imageSize)
        binding.ivCover.setImageURI(coverUrl)

        // title
        binding.tvName.setTextColor(ContextCompat.getColor(binding.tvName.context, R.color.text_primary_night))
        binding.tvName.text = storyComposite.collection.name

        // interactionText
        val interactionText = storyComposite.storyTypeName
        // A null or empty storyTypeName hides the tag. Any other text is shown over a drawable
        // tinted with the cover's dominant colour, built with 8 dp converted by DensityUtils.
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

        // 勋章
        binding.sslBadge.bindBadge(badge, false)

        bindTrack(storyComposite, trackData, itemClickListener)
    }

    private fun bindTrack(
        storyComposite: StoryComposite,
        trackData: TrackData,
        itemClickListener: ((StoryComposite, String) -> Unit)?,
    ) {
        // bindingAdapterPosition is the row's position within this adapter, not within any
        // ConcatAdapter that contains it.
        trackData.putCollection(storyComposite.collection, storyComposite.story, bindingAdapterPosition)
        GlobalCollectionTrack.bindExposure(binding.trackEventView, trackData)
        // A click first reports to GlobalCollectionTrack. It then calls the listener captured at
        // bind time with the story and the track session, or an empty string when the session is
        // null.
        binding.root.setOnClickListener {
            GlobalCollectionTrack.trackClick(trackData)
            itemClickListener?.invoke(storyComposite, trackData.session.orEmpty())
        }
    }

    companion object {
        fun create(parent: ViewGroup): HorizontalPickCollectionViewHolder {
            val from = LayoutInflater.from(parent.context)
            val binding = ItemProfileHorizontalPickCollectionBinding.inflate(from, parent)
            return HorizontalPickCollectionViewHolder(binding)
        }
    }
}
