/*
 * Binds one moment feed item built around a story card: the comment and like counts, the more
 * button, the story card itself, a horizontal tag list, the origin tag label and the item click.
 * `bind` is the entry point and calls each sub-binder in turn, handing each one the matching
 * listener from the click callback. The tag list's layout manager, adapter and snap helper are set
 * up once at construction. A story card component is kept across binds and rebuilt only when the
 * moment's like flag changes.
 */
package com.velvoto.crucio.ui.moment.adapter.component

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import unnamed.StoryComposite
import com.velvoto.crucio.databinding.IncludeMomentFeedStoryCardBinding
import com.velvoto.crucio.recycler.layoutmanager.LinearLayoutManagerFixed
import com.velvoto.crucio.tools.clickcallback.MomentFeedClickCallback
import com.velvoto.crucio.feature.moment.component.tag.MomentTagAdapter
import com.velvoto.crucio.ui.story.scheme.StoryJumpHelper
import like.LikeComponent
import app.feed2.MomentComposite
import com.velvoto.crucio.ui.recyclerview.snaphelper.StartSnapHelper
import unnamed.CountFormatter
import unnamed.MomentConfig

class MomentFeedStoryCardComponent(
    private val binding: IncludeMomentFeedStoryCardBinding,
    private val viewHolder: RecyclerView.ViewHolder,
    private val config: MomentConfig
) {

    /**
     * Comment count, like count and the more button all go through this one component, which wraps
     * the like layout.
     */
    private val likeComponent: LikeComponent = LikeComponent(binding.likeLayout)
    /**
     * The init block below reads this right away, so the adapter is in fact created during
     * construction; `NONE` skips synchronization.
     */
    private val tagAdapter: MomentTagAdapter by lazy(LazyThreadSafetyMode.NONE) {
        MomentTagAdapter()
    }
    private lateinit var storyCardComponent: StoryCardComponent
    /**
     * Holds the like flag the current `storyCardComponent` was built with, so `bindStoryCard` can
     * tell when to rebuild it.
     */
    private var storyCardLikeMode = false

    init {
        with(binding.tagRecyclerView) {
            layoutManager = LinearLayoutManagerFixed(context, RecyclerView.HORIZONTAL, false)
            adapter = tagAdapter
            StartSnapHelper().attachToRecyclerView(this)
        }
    }

    /**
     * The label is hidden when the tag name is null or empty; otherwise a click reports that name
     * with `false`.
     */
    fun bindFromTag(momentComposite: MomentComposite, showTagDetailListener: (String, Boolean) -> Unit) {
        with(binding.fromTagView) {
            val fromTagName = momentComposite.momentInfo.fromTagName
            if (fromTagName.isNullOrEmpty()) {
                visibility = View.GONE
            } else {
                visibility = View.VISIBLE
                text = fromTagName
                setOnClickListener { showTagDetailListener(fromTagName, false) }
            }
        }
    }

    fun bindStoryCard(
        momentComposite: MomentComposite,
        showStoryListener: (StoryComposite, StoryJumpHelper.StoryOnceData?) -> Unit
    ) {
        // The card component is created again whenever the "like_story" flag of the moment bound
        // here differs from the one it was built with.
        val likeMode = momentComposite.momentInfo.type == "like_story"
        // For example, binding a "like_story" moment first builds the card with true; a later
        // "new_moment" rebuilds it with false; a second "new_moment" reuses it.
        if (!this::storyCardComponent.isInitialized || storyCardLikeMode != likeMode) {
            storyCardLikeMode = likeMode
            storyCardComponent = StoryCardComponent(binding.storyCardLayout, likeMode)
        }
        storyCardComponent.bind(momentComposite.storyComposite, showStoryListener)
    }

    fun bindCommentCount(storyComposite: StoryComposite?, showStoryCommentListener: (StoryComposite) -> Unit) {
        // With no stat info this returns early, so the like layout's comment count and its
        // listener stay as they were.
        if (storyComposite?.storyStatInfo == null) {
            return
        }

        // The `!!` relies on the null check above.
        val commentCount = storyComposite.storyStatInfo!!.commentCount
        // A null listener is passed when there is no story info, so the comment count is not
        // clickable.
        val listener = if (storyComposite.storyInfo != null) {
            View.OnClickListener { showStoryCommentListener(storyComposite) }
        } else {
            null
        }
        likeComponent.setCommentCount(CountFormatter.getPlaceHolderTextWhenZero(commentCount), listener)
    }

    fun bindLikeCount(storyComposite: StoryComposite?) {
        if (storyComposite?.storyStatInfo == null) {
            return
        }

        // Like `bindCommentCount`, this leaves the like count as it was when stat info is missing.
        val likeCount = storyComposite.storyStatInfo!!.likeCount
        likeComponent.setLikeCount(CountFormatter.getPlaceHolderTextWhenZero(likeCount))
    }

    fun bindTagList(tags: List<String>?, showTagDetailListener: (String, Boolean) -> Unit) {
        // The tag listener is replaced on every bind and always forwards the tag with `false`.
        if (tags.isNullOrEmpty()) {
            binding.tagRecyclerView.visibility = View.GONE
        } else {
            binding.tagRecyclerView.visibility = View.VISIBLE
            tagAdapter.setShowTagDetailListener {
                showTagDetailListener(it, false)
            }
            tagAdapter.setTags(tags)
        }
    }

    fun bind(momentComposite: MomentComposite, callback: MomentFeedClickCallback) {
        bindCommentCount(momentComposite.storyComposite, callback.showStoryCommentListener)
        bindLikeCount(momentComposite.storyComposite)
        bindStoryCard(momentComposite, callback.showStoryListener)
        bindTagList(momentComposite.storyComposite?.storyExtraInfo?.tagNames, callback.showTagDetailListener)
        bindFromTag(momentComposite, callback.showTagDetailListener)
        bindMoreView(momentComposite)

        // The item click is only set when storyInfo exists; otherwise any earlier listener is cleared.
        val storyComposite = momentComposite.storyComposite
        if (storyComposite?.storyInfo != null) {
            viewHolder.itemView.setOnClickListener { callback.showStoryListener(storyComposite, null) }
        } else {
            viewHolder.itemView.setOnClickListener(null)
        }
    }

    /**
     * The lambda passed to `bindMoreButton` turns a more-button action into a long click on the
     * item view.
     */
    private fun bindMoreView(momentComposite: MomentComposite) {
        // The more button reuses the item's long-click menu
        likeComponent.bindMoreButton(momentComposite, config) {
            viewHolder.itemView.performLongClick()
        }
    }
}
