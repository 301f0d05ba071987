/*
 * Shows a paged feed that mixes story rows and topic rows, using each row's layout resource id as
 * its view type. getItemViewType picks the layout from the model subtype, onCreateViewHolder
 * builds the matching holder, and onBindViewHolder casts the item and holder back by that same id.
 * Story clicks go straight to storyClickListener, while topic clicks go through onTopicClick.
 * checkUserUpdate rescans the current list when user profiles change and redraws only the affected
 * story rows.
 */
package com.velvoto.crucio.ui.storylist.storyfeed.topic.adapter

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.velvoto.crucio.R
import com.velvoto.crucio.recycler.adapter.PageRecyclerDiffAdapter3
import com.velvoto.crucio.recycler.holder.UnsupportedViewHolder
import com.velvoto.crucio.feature.storylist.storyfeed.adapter.StoryFeedStoryViewHolder
import com.velvoto.crucio.ui.storylist.storyfeed.adapter.StoryFeedModel

import app.user.UserProfile
import app.analytics.copyTrackData
import xa.Topic
import xa.TopicLink

import kotlinx.coroutines.Job
import kotlinx.coroutines.withContext

import li.etc.paging.pageloader3.adapter.PageLoaderAdapter
import unnamed.StoryComposite

class StoryFeedTopicAdapter : PageRecyclerDiffAdapter3<StoryFeedModel, RecyclerView.ViewHolder>() {

    override val concatConfig = PageLoaderAdapter.createConcatConfig()

    var storyClickListener: ((StoryComposite) -> Unit)? = null
    var topicClickListener: ((TopicLink) -> Unit)? = null

    // Finds the positions of stories that involve any of the updated users and refreshes them
    fun checkUserUpdate(users: Map<String, UserProfile>): Job = launchInScope {
        // The scan runs on the adapter's dispatcher, and the positions are then handed to the
        // differ back in the launched scope.
        val positions = withContext(dispatcher) {
            // A set keeps each position once, and an empty map or no matching stories gives an
            // empty set.
            val result = mutableSetOf<Int>()
            for (indexedValue in itemList.withIndex()) {
                val item = indexedValue.value
                // Only story rows are checked, so topic rows never refresh from user updates.
                if (item is StoryFeedModel.Story && item.story.containsUser(users)) {
                    result.add(indexedValue.index)
                }
            }
            result
        }
        // Every matched position is refreshed with a null payload, for example positions {0, 3}
        // when stories 0 and 3 contain an updated user.
        differ.changePayload(positions, null)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            R.layout.item_story_feed_topic -> StoryFeedTopicViewHolder.factory.create(parent)
            R.layout.item_recycler_story_comic_feed_list -> StoryFeedStoryViewHolder.create(parent)
            else -> UnsupportedViewHolder.create(parent)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder.itemViewType) {
            R.layout.item_recycler_story_comic_feed_list -> {
                // The cast only holds if getItemViewType returned this layout for the same
                // position.
                val story = (getItem(position) as StoryFeedModel.Story).story
                (holder as StoryFeedStoryViewHolder).apply {
                    bind(story, copyTrackData(getTrackData()))
                    setClickListener(storyClickListener)
                }
            }
            R.layout.item_story_feed_topic -> {
                val topic = (getItem(position) as StoryFeedModel.Topic).topic
                (holder as StoryFeedTopicViewHolder).apply {
                    bind(topic)
                    // The listener is set again on every bind, so a recycled holder calls back
                    // with its current topic.
                    holder.itemView.setOnClickListener {
                        onTopicClick(topic)
                    }
                }
            }
        }
    }

    /**
     * An item that is neither subtype falls to the unsupported layout, which onCreateViewHolder
     * turns into an UnsupportedViewHolder.
     */
    override fun getItemViewType(position: Int): Int {
        return when (getItem(position)) {
            is StoryFeedModel.Story -> R.layout.item_recycler_story_comic_feed_list
            is StoryFeedModel.Topic -> R.layout.item_story_feed_topic
            else -> R.layout.item_view_holder_unupport
        }
    }

    private fun onTopicClick(topic: Topic) {
        // A topic without a link is dropped silently, and nothing is invoked.
        val link = topic.link ?: return
        topicClickListener?.invoke(link)
    }
}
