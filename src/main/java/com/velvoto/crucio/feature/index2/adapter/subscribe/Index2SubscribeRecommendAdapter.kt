/*
 * Shows a list of header spacers, titles and recommended users in a RecyclerView. Each item kind's
 * layout resource id is used as its view type, and onCreateViewHolder maps that id back to a
 * holder. Only recommended-user rows are bound; headers and titles are static layouts. The caller
 * sets listener and displayMode from outside, and both are read at bind time, so later changes
 * affect only rows bound after the change. The diff callback treats two user rows as the same item
 * when their user uuid matches.
 */
package com.velvoto.crucio.feature.index2.adapter.subscribe

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.R
import com.velvoto.crucio.api.base.ApiUrl as ApiUrls
import com.velvoto.crucio.databinding.ItemIndex2ModuleRecommendTitleBinding
import com.velvoto.crucio.databinding.ItemIndex2ModuleSubscribeFollowHeaderBinding
import com.velvoto.crucio.feature.index2.ui.Index2CategorySubscribeFragment.ListenerPair
import com.velvoto.crucio.ui.recyclerview.holder.UnsupportedViewHolder
import unnamed.EmptyTrackData
import unnamed.ParamsBuilder
import unnamed.FeedItem5 as SubscribeRecommendItem
import unnamed.buildStyledTextWithDefault
import unnamed.formatLargeNumber

class Index2SubscribeRecommendAdapter : ListAdapter<SubscribeRecommendItem, RecyclerView.ViewHolder>(Index2RecommendDiffCallback()) {
    var listener: ListenerPair? = null
    /**
     * RecyclerView calls the payload overload below, so this override stays empty and all binding
     * happens there.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) = Unit

    /**
     * The when has no else branch, so it must cover every subclass; adding a new item kind breaks
     * compilation here until it gets a layout.
     */
    override fun getItemViewType(position: Int): Int {
        return when (getItem(position)) {
            is SubscribeRecommendItem.HeaderSpace -> R.layout.item_index2_module_subscribe_follow_header
            is SubscribeRecommendItem.Title -> R.layout.item_index2_module_recommend_title
            is SubscribeRecommendItem.Recommend -> R.layout.item_index2_module_recommend_follow
        }
    }

    /**
     * Any view type not listed here falls back to UnsupportedViewHolder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            R.layout.item_index2_module_subscribe_follow_header -> Index2SubscribeFollowHeaderViewHolder.create(parent)
            R.layout.item_index2_module_recommend_title -> Index2RecommendTitleViewHolder.create(parent)
            R.layout.item_index2_module_recommend_follow -> Index2RecommendFollowViewHolder.create(parent)
            else -> UnsupportedViewHolder.create(parent)
        }
    }

    /**
     * Each bind passes a copyParams() result of this value to the follow button, not the value
     * itself. The default is EMPTY until the caller assigns one.
     */
    var displayMode: ParamsBuilder = EmptyTrackData.EMPTY

    /**
     * Payloads are ignored, so any partial update rebinds the whole user row. Header and title
     * holders get no binding.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: List<Any?>) {
        when (holder.itemViewType) {
            R.layout.item_index2_module_recommend_follow -> {
                bindRecommendFollow(holder, getItem(position), displayMode)
            }
        }
    }

    /**
     * Expects a follow holder and a Recommend item. The casts below throw if they do not match,
     * and getItemViewType guarantees that they match.
     */
    private fun bindRecommendFollow(holder: RecyclerView.ViewHolder, item: SubscribeRecommendItem, displayMode: ParamsBuilder) {
        holder as Index2RecommendFollowViewHolder
        // Story click handlers read holder.listener when the click happens, so the listener must
        // be copied onto the holder on every bind.
        holder.listener = listener

        val followParams = displayMode.copyParams()
        val data = item as SubscribeRecommendItem.Recommend
        val user = data.user
        val avatarSize = holder.avatarSize
        val userTotalCount = data.userTotalCount
        val followerCount = user.followerCount

        holder.binding.apply {
            avatarWidgetView.bindAvatar(avatarSize, user.avatarWidgetUuid, user.avatarUuid)
            nameView.text = user.buildStyledTextWithDefault()
            badgeListView.setBadgesFromInfo(user, false)
            // Both counts go through formatLargeNumber with the pattern "#.##" before being
            // inserted into the format string.
            countView.text = root.context.getString(R.string.click_fans_count_format, userTotalCount.formatLargeNumber("#.##"), followerCount.formatLargeNumber("#.##"))
            val signature = user.signature
            // A null or empty signature hides the description with GONE, so it takes no space in
            // the layout.
            if (!signature.isNullOrEmpty()) {
                descView.visibility = View.VISIBLE
                descView.text = signature
            } else {
                descView.visibility = View.GONE
            }
            followButton.bind(user, followParams)
        }

        val userStories = data.userStories
        val storyLayouts = holder.followLayouts

        // Slots without a story become INVISIBLE and keep their space. For example, with two
        // stories, slots 0 and 1 are shown and slot 2 keeps its gap. A null or empty list hides
        // all three slots with GONE.
        if (!userStories.isNullOrEmpty()) {
            storyLayouts.forEachIndexed { index, layout ->
                val story = userStories.getOrNull(index)

                if (story == null) {
                    layout.visibility = View.INVISIBLE
                } else {
                    val collection = story.collection
                    layout.visibility = View.VISIBLE
                    val avatarView = holder.avatarViews[index]
                    val nameView = holder.nameViews[index]
                    val avatarUuid = collection.coverUuid

                    // The cover is requested at the holder's computed slot width.
                    avatarView.setImageURI(ApiUrls.Image.avatarUrl(holder.itemWidth, avatarUuid))
                    nameView.text = collection.name

                    layout.setOnClickListener { holder.listener?.onStoryClick(story) }
                }
            }
        } else {
            storyLayouts.forEach { it.visibility = View.GONE }
        }

        // The row click uses the adapter's listener as it is at click time.
        holder.itemView.setOnClickListener { listener?.onUserClick(data.user) }
    }

    class Index2RecommendTitleViewHolder(binding: ItemIndex2ModuleRecommendTitleBinding) : RecyclerView.ViewHolder(binding.root) {
        companion object {
            fun create(parent: ViewGroup): Index2RecommendTitleViewHolder {
                return Index2RecommendTitleViewHolder(
                    ItemIndex2ModuleRecommendTitleBinding.inflate(LayoutInflater.from(parent.context), parent)
                )
            }
        }
    }

    class Index2SubscribeFollowHeaderViewHolder(binding: ItemIndex2ModuleSubscribeFollowHeaderBinding) : RecyclerView.ViewHolder(binding.root) {
        companion object {
            fun create(parent: ViewGroup): Index2SubscribeFollowHeaderViewHolder {
                return Index2SubscribeFollowHeaderViewHolder(
                    ItemIndex2ModuleSubscribeFollowHeaderBinding.inflate(LayoutInflater.from(parent.context), parent)
                )
            }
        }
    }

    /**
     * Two user rows count as the same item when their user uuid matches, so a changed user is
     * animated as an update, not as a removal and insertion. All other kinds are compared by
     * equality for both identity and content.
     */
    class Index2RecommendDiffCallback : DiffUtil.ItemCallback<SubscribeRecommendItem>() {
        override fun areItemsTheSame(oldItem: SubscribeRecommendItem, newItem: SubscribeRecommendItem): Boolean {
            return if (oldItem is SubscribeRecommendItem.Recommend && newItem is SubscribeRecommendItem.Recommend) {
                oldItem.user.uuid == newItem.user.uuid
            } else {
                oldItem == newItem
            }
        }

        override fun areContentsTheSame(oldItem: SubscribeRecommendItem, newItem: SubscribeRecommendItem): Boolean = oldItem == newItem
    }
}
