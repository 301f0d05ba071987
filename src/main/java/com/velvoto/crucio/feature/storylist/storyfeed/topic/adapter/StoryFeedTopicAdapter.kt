/*
 * Shows a topic feed in a RecyclerView: a topic header item followed by story items. Layout ids
 * double as view types, so getItemViewType, onCreateViewHolder and onBindViewHolder all switch on
 * the same three ids. Any other item kind gets an unsupported holder and is not bound.
 */
package com.velvoto.crucio.feature.storylist.storyfeed.topic.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.R
import com.velvoto.crucio.api.base.ApiUrl
import com.velvoto.crucio.databinding.ItemStoryFeedTopicBinding
import com.velvoto.crucio.feature.storylist.storyfeed.adapter.StoryFeedItem
import com.velvoto.crucio.feature.storylist.storyfeed.adapter.StoryFeedStoryViewHolder
import com.velvoto.crucio.ui.recyclerview.adapter.PageRecyclerDiffAdapter3
import com.velvoto.crucio.ui.recyclerview.holder.UnsupportedViewHolder
import kotlinx.coroutines.withContext
import li.etc.paging.pageloader3.adapter.PageLoaderAdapter
import unnamed.ClickDispatcher3
import unnamed.CommonUtils2
import unnamed.DimenUtils
import unnamed.TopicClickCallback
import unnamed.UserBean

class StoryFeedTopicAdapter : PageRecyclerDiffAdapter3<StoryFeedItem, RecyclerView.ViewHolder>() {
    var storyListener: TopicClickCallback? = null
    var topicListener: TopicClickCallback? = null

    val concatConfig = PageLoaderAdapter.defaultConfig

    override fun createConcatConfig() = concatConfig

    /**
     * Author updates are applied on workerDispatcher2, then only the rows whose authors changed
     * are refreshed.
     */
    fun checkUserUpdate(users: Map<String, UserBean>) = launch {
        val needUpdateIndexes = withContext(workerDispatcher2) {
            // Collecting into a set means each changed row index appears once.
            currentList.mapIndexedNotNullTo(mutableSetOf()) { index, storyFeedItem ->
                if (storyFeedItem is StoryFeedItem.Story && storyFeedItem.storyComposite.replaceAuthors(users)) {
                    return@mapIndexedNotNullTo index
                }
                null
            }
        }
        // The null payload goes with the set of changed indices.
        store.changePayload(needUpdateIndexes, null)
    }

    override fun getItemViewType(position: Int): Int {
        return when (getItem(position)) {
            is StoryFeedItem.Story -> R.layout.item_story_feed_story
            is StoryFeedItem.Topic -> R.layout.item_story_feed_topic
            else -> R.layout.item_unsupported
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            R.layout.item_story_feed_story -> StoryFeedStoryViewHolder.create(parent)
            // The topic header holder is inflated directly from its binding, with parent as the
            // root.
            R.layout.item_story_feed_topic -> StoryFeedTopicViewHolder(ItemStoryFeedTopicBinding.inflate(LayoutInflater.from(parent.context), parent)!!)
            else -> UnsupportedViewHolder.create(parent)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder.itemViewType) {
            R.layout.item_story_feed_topic -> {
                val topic = (getItem(position) as StoryFeedItem.Topic).topic
                (holder as StoryFeedTopicViewHolder).binding.also {
                    // The cover is requested at 240dp, converted to pixels.
                    it.imageView.setImageURI(ApiUrl.Image.avatarUrl(DimenUtils.dpToPx(240), topic.coverUuid))
                    // A null or empty fullDesc hides the text view; any other description is
                    // passed to setVisibleText.
                    topic.fullDesc?.takeIf { desc -> desc.isNotEmpty() }
                        ?.let { desc -> CommonUtils2.setVisibleText(it.textView, 0, desc) }
                        ?: run { it.textView.visibility = View.GONE }
                }
                // The listener is rebuilt on every bind, so a recycled holder never keeps the
                // topic of an earlier item.
                holder.itemView.setOnClickListener(ClickDispatcher3(topic, this, 4))
            }
            R.layout.item_story_feed_story -> {
                val allStory = getItem(position) as StoryFeedItem.Story
                (holder as StoryFeedStoryViewHolder).also {
                    it.bind(allStory.storyComposite, DimenUtils.copyConfig(trackInfo))
                    // storyListener is read at bind time, so a new listener reaches only holders
                    // bound after it is set.
                    it.clickListener = storyListener
                }
            }
        }
    }

    companion object {
        const val FIRST_INDEX = 0
    }
}
