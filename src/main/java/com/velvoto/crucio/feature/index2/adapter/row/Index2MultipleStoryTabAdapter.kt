package com.velvoto.crucio.feature.index2.adapter.row

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.graphics.ColorUtils
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.api.base.ApiUrl
import com.velvoto.crucio.databinding.ItemIndex2ModuleStoryMultipleTabChildBinding
import com.velvoto.crucio.ui.recyclerview.adapter.BaseRecyclerAdapter
import unnamed.ColorLuminance
import unnamed.DimenUtils
import unnamed.FeedItem4
import unnamed.ParamsBuilder
import unnamed.ProfileNavigator
import unnamed.StoryCardClickListener

/**
 * The stories of the selected tab of a multiple-tab row (Index2StoryMultipleTabViewHolder), laid
 * out two rows high and scrolling sideways.
 */
class Index2MultipleStoryTabAdapter : BaseRecyclerAdapter<FeedItem4, RecyclerView.ViewHolder>() {

    /**
     * The row's tracking params with the tab name appended to the module title; each new list of
     * items starts a new exposure session.
     */
    fun setTrackData(tracker: ParamsBuilder, tabName: String?) {
        setTrackInfo(tracker, tabName, true)
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return Index2StoryMultipleTabChildViewHolder(
            ItemIndex2ModuleStoryMultipleTabChildBinding.inflate(LayoutInflater.from(parent.context), parent)
        )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as Index2StoryMultipleTabChildViewHolder
        // Only story items are shown in a story tab; anything else leaves the cell as it was.
        val storyComposite = (items[position] as? FeedItem4.StoryModel)?.composite ?: return
        val collection = storyComposite.collection
        val binding = holder.binding

        binding.imageView.setImageURI(ApiUrl.Image.avatarUrl(holder.size, collection.coverUuid))
        binding.titleView.text = collection.name

        // Only the first subscript is shown; the text keeps the full colour and the badge uses a
        // faded copy (about 10% opacity). A recycled cell hides the previous story's badge.
        val subscript = storyComposite.xStory?.subscript?.firstOrNull()
        if (subscript != null) {
            val color = ColorLuminance.parseColor(subscript.fontRgba)
            var background = ColorUtils.setAlphaComponent(color, 25)
            if (DimenUtils.isNightMode(binding.root.resources)) {
                background = ColorUtils.compositeColors(0x0DFFFFFF, background)
            }
            binding.subscriptLayout.isVisible = true
            binding.subscriptLayout.setBackgroundColor(background)
            binding.subscriptText.setTextColor(color)
            binding.subscriptText.text = subscript.text
        } else {
            binding.subscriptLayout.isVisible = false
        }

        val params = DimenUtils.copyConfig(trackInfo)
        params.putCollectionStory(collection, storyComposite.story, holder.bindingAdapterPosition)
        ProfileNavigator.bind(binding.trackEventView, params)
        holder.itemView.setOnClickListener(StoryCardClickListener(params, holder, storyComposite, 2))
    }
}
