/*
 * Fills one profile product card from a StoryComposite: the unavailable mask, cover, title, story
 * count, interaction tag and sticky badge. bind sets the state of each of these views on every
 * call because the holder is recycled. bindTrack then registers exposure tracking and a root click
 * that records the click before calling the clickListener set by the adapter. The cover is
 * requested at a width computed once per holder from the screen width.
 */
package com.velvoto.crucio.ui.storylist.product.profile.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.ItemProfileProductPageBinding
import com.velvoto.crucio.tools.track.TrackData
import unnamed.StoryComposite
import app.image.ImageUrlBuilder
import screen.ScreenUtils
import analytics2.GlobalCollectionTrack
import unnamed.UiHelper
import unnamed.dp

class ProfileProductPageViewHolder(val binding: ItemProfileProductPageBinding) : RecyclerView.ViewHolder(binding.root) {
    private val itemWidth: Int
    var clickListener: ((StoryComposite) -> Unit)? = null

    init {
        val context = binding.root.context
        val totalWidth = ScreenUtils.getScreenSize(context).width
        // Three columns share the screen width minus a 20dp margin on each side and two 18dp gaps.
        // For example, a 360dp screen gives (360 - 40 - 36) / 3, which is about 94dp per card,
        // with integer division in pixels.
        itemWidth = (totalWidth - 20.dp * 2 - 18.dp * 2 /*item之间横向间距为18dp*/) / 3
    }

    private fun bindTrack(storyComposite: StoryComposite, trackData: TrackData) {
        val collection = storyComposite.collection
        val story = storyComposite.story

        // The position is read when the card is bound, so tracking records the adapter position at
        // bind time.
        trackData.putCollection(collection, story, bindingAdapterPosition)

        GlobalCollectionTrack.bindExposure(binding.trackEventView, trackData)

        // The listener is replaced on every bind, so a click reports the composite that is
        // currently bound and not an earlier one.
        binding.root.setOnClickListener {
            GlobalCollectionTrack.trackClick(trackData)

            clickListener?.invoke(storyComposite)
        }
    }

    fun bind(storyComposite: StoryComposite, trackData: TrackData, isSupportStick: Boolean) {
        // 封面遮罩
        val isUnavailable = storyComposite.collection.isUnavailable()
        // Every child except imageLayout is dimmed for unavailable collections. Alpha is reset to
        // 1 otherwise because holders are reused.
        for (view in binding.rootView.children) {
            if (view.id != binding.imageLayout.id) {
                view.alpha = if (isUnavailable) 0.3F else 1F
            }
        }
        binding.maskCoverView.visibility = if (isUnavailable) View.VISIBLE else View.GONE
        binding.maskCoverView.text = storyComposite.collection.restrictionMessage

        // 封面
        binding.imageView.setImageURI(ImageUrlBuilder.buildImageUrl(storyComposite.collection.coverUuid, itemWidth))

        // 标题
        binding.titleView.run {
            text = storyComposite.collection.name
            setTextColor(ContextCompat.getColor(context, R.color.title_primary))
        }

        // 更新
        binding.countView.run {
            // The to-be-continued string is chosen when toBeContinued is true. Both strings take
            // storyCount as their format argument.
            text = App.getContext().getString(
                if (storyComposite.collection.toBeContinued) {
                    R.string.collection_item_story_count_to_be_continued
                } else {
                    R.string.collection_item_story_count
                },
                storyComposite.collection.storyCount
            )
            setTextColor(ContextCompat.getColor(context, R.color.disabled))
        }

        // 互动
        val interactionText = storyComposite.storyTypeName
        // A null or empty storyTypeName hides the tag. Otherwise the tag is shown on a shape
        // drawable built with 8dp and tinted with the cover's dominant color.
        if (interactionText.isNullOrEmpty()) {
            binding.interactionTypeView.visibility = View.GONE
        } else {
            binding.interactionTypeView.run {
                visibility = View.VISIBLE
                text = interactionText
                background = UiHelper.createTintedShapeDrawable(8F.dp, storyComposite.collection.coverDominantColor)
            }
        }

        // 置顶显示
        binding.stickyView.visibility = if (isSupportStick && storyComposite.isSticky) View.VISIBLE else View.GONE

        bindTrack(storyComposite, trackData)
    }

    companion object {
        fun create(parent: ViewGroup): ProfileProductPageViewHolder {
            // attachToParent is false because RecyclerView adds the item view to the parent
            // itself.
            val binding = ItemProfileProductPageBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return ProfileProductPageViewHolder(binding)
        }
    }
}
