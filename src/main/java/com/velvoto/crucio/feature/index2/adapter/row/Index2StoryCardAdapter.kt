package com.velvoto.crucio.feature.index2.adapter.row

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.api.base.ApiUrl
import com.velvoto.crucio.databinding.ItemIndex2ModuleStoryCardChildBinding
import com.velvoto.crucio.ui.recyclerview.adapter.BaseRecyclerAdapter
import unnamed.DimenUtils
import unnamed.FeedItem4
import unnamed.ParamsBuilder
import unnamed.ProfileNavigator
import unnamed.StoryCardClickListener

/**
 * The story cards of a story-card row (Index2StoryCardViewHolder), one horizontal list.
 */
class Index2StoryCardAdapter : BaseRecyclerAdapter<FeedItem4, RecyclerView.ViewHolder>() {
    /**
     * The width every card is given, in pixels; 0 keeps the layout's own width. The row sets it
     * from the window size and rebinds the cards when it changes.
     */
    var itemWidth: Int = 0

    /** The row's tracking params; each new list of cards starts a new exposure session. */
    fun setTrackData(tracker: ParamsBuilder) {
        setTrackInfo(tracker, null, true)
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return Index2StoryCardChildViewHolder(
            ItemIndex2ModuleStoryCardChildBinding.inflate(LayoutInflater.from(parent.context), parent)
        )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as Index2StoryCardChildViewHolder
        val card = items[position] as? FeedItem4.StoryCardModel ?: return
        val storyComposite = card.composite
        val collection = storyComposite.collection
        val binding = holder.binding

        if (itemWidth > 0) {
            holder.itemView.updateLayoutParams { width = itemWidth }
        }

        binding.imageView.setImageURI(ApiUrl.Image.avatarUrl(holder.size, collection.coverUuid))
        binding.titleView.text = collection.name
        binding.authorTextView.text = storyComposite.authorText
        // The card's recommend text is preferred; without one the collection intro is shown.
        binding.descView.text = card.recommendText?.takeIf { it.isNotEmpty() } ?: storyComposite.getIntro()
        // The tag shows the story type (e.g. chat or novel); a story without one hides it.
        val typeName = storyComposite.storyTypeName
        binding.tagView.isVisible = !typeName.isNullOrEmpty()
        binding.tagTextView.text = typeName

        val params = DimenUtils.copyConfig(trackInfo)
        params.putCollectionStory(collection, storyComposite.story, holder.bindingAdapterPosition)
        ProfileNavigator.bind(binding.trackEventView, params)
        holder.itemView.setOnClickListener(StoryCardClickListener(params, holder, storyComposite, 0))
    }
}
