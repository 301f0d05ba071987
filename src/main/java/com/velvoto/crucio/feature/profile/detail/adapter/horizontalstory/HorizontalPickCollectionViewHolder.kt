/*
 * Renders one PickCollection as a cover, a title, an optional type label and a badge, then hooks
 * up exposure tracking and clicks. bind reads the StoryComposite nested in the model and fills the
 * views. It finishes with bindTrackAndClick, which writes the collection, story and position into
 * the given track data before that same object is used for both exposure and click events.
 */
package com.velvoto.crucio.feature.profile.detail.adapter.horizontalstory

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.api.base.ApiUrl
import com.velvoto.crucio.databinding.ItemProfileHorizontalPickCollectionBinding
import com.velvoto.theme.R.color
import unnamed.StoryComposite as PickCollectionItemFactory
import com.velvoto.crucio.tools.track.TrackData as StoryTab
import analytics2.GlobalCollectionTrack
import unnamed.DimenUtils as DpHelper
import unnamed.UiHelper
import unnamed.PickUserCollectionModel as PickCollection

class HorizontalPickCollectionViewHolder(private val binding: ItemProfileHorizontalPickCollectionBinding) : RecyclerView.ViewHolder(binding.root) {
    /**
     * Resolved once per holder from the cover_size_90 dimension and passed to
     * ApiUrl.Image.imageUrl with the cover UUID on every bind.
     */
    private val coverSize: Int = DpHelper.getDimenPixelSize(App.context, R.dimen.cover_size_90)

    fun bind(
        model: PickCollection,
        trackData: StoryTab,
        itemClickListener: ((PickCollectionItemFactory, storyUUID: String?) -> Unit)?
    ) {
        val item = model.storyComposite
        val title = model.badgeImageUuid

        binding.coverImageView.setImageURI(ApiUrl.Image.imageUrl(item.collection.coverUuid, coverSize))

        binding.titleView.run {
            setTextColor(ContextCompat.getColor(context, color.theme_text_60))
            text = item.collection.name
        }

        val label = item.storyTypeName
        // Null and empty labels both hide the view with GONE, so it takes no space. Otherwise the
        // background is a shape built from 8dp converted to pixels and tinted with the cover's
        // dominant color.
        if (!label.isNullOrEmpty()) {
            binding.labelView.visibility = View.VISIBLE
            binding.labelView.text = label
            binding.labelView.background = UiHelper.createTintedShapeDrawable(DpHelper.dpToPxFloat(8f), item.collection.coverDominantColor)
        } else {
            binding.labelView.visibility = View.GONE
        }

        binding.fansBadgeView.bindBadge(title, false)

        bindTrackAndClick(item, trackData, itemClickListener)
    }

    private fun bindTrackAndClick(
        storyComposite: PickCollectionItemFactory,
        trackData: StoryTab,
        itemClickListener: ((PickCollectionItemFactory, storyUUID: String?) -> Unit)?
    ) {
        // putCollection runs before bindExposure and before the click listener is set, so both see
        // this row's data. bindingAdapterPosition is the position within this adapter, not within
        // any enclosing ConcatAdapter.
        trackData.putCollection(storyComposite.collection, storyComposite.story, bindingAdapterPosition)

        GlobalCollectionTrack.bindExposure(binding.baseTrackView, trackData)

        binding.root.setOnClickListener {
            GlobalCollectionTrack.trackClick(trackData)
            // trackData.session is what the listener receives in its storyUUID slot.
            itemClickListener?.invoke(storyComposite, trackData.session)
        }
    }

    companion object {
        /**
         * Inflates with attachToRoot false, leaving attachment to the RecyclerView while the
         * parent still supplies the layout params.
         */
        fun create(parent: ViewGroup): HorizontalPickCollectionViewHolder {
            return HorizontalPickCollectionViewHolder(
                ItemProfileHorizontalPickCollectionBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
        }
    }
}
