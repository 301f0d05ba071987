/*
 * Feeds a RecyclerView a flat list from BaseRecyclerAdapter that mixes Session section headers
 * with Story entries, and answers the sticky-header queries for that list. getItemViewType maps
 * each entry's subtype to a numeric view type. onCreateViewHolder and onBindViewHolder switch on
 * those same numbers to build and fill either a session holder or a story holder. Clicks leave
 * through two nullable lambdas: story taps pass the StoryComposite, and "more" taps pass the
 * session's type.
 */
package com.velvoto.crucio.ui.moment.publish.story.recommend.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.recycler.adapter.BaseRecyclerAdapter
import com.velvoto.crucio.recycler.holder.UnsupportedViewHolder
import com.velvoto.crucio.ui.moment.publish.story.page.adapter.MomentEditorStoryPageViewHolder
import com.velvoto.crucio.view.widget.sticky.StickyItemDecoration.StickyHeaderCallback
import ga.MomentEditorStoryModel
import unnamed.StoryComposite

class MomentEditorStoryRecommendAdapter : BaseRecyclerAdapter<MomentEditorStoryModel, RecyclerView.ViewHolder>(), StickyHeaderCallback {
    @JvmField
    var storyClickListener: ((StoryComposite) -> Unit)? = null

    @JvmField
    var moreClickListener: ((Int?) -> Unit)? = null

    /**
     * getOrNull makes out-of-range positions return false instead of throwing.
     */
    override fun isSectionHeader(position: Int): Boolean {
        return list.getOrNull(position) is MomentEditorStoryModel.Session
    }

    /**
     * Positions that are out of range or hold a Story get an empty title.
     */
    override fun getSectionTitle(sectionPosition: Int): String {
        val session = list.getOrNull(sectionPosition) as? MomentEditorStoryModel.Session
        return session?.title ?: ""
    }

    override fun getItemCount(): Int {
        return list.size
    }

    // View types: 2131559266 for session headers, 2131559268 for stories
    override fun getItemViewType(position: Int): Int {
        // These numbers must match the branches in onBindViewHolder and onCreateViewHolder,
        // otherwise a holder would be cast to the wrong class.
        return when (list[position]) {
            is MomentEditorStoryModel.Session -> 2131559266
            is MomentEditorStoryModel.Story -> 2131559268
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder.itemViewType) {
            2131559266 -> {
                holder as MomentEditorStoryRecommendSessionViewHolder
                (list[position] as MomentEditorStoryModel.Session).also {
                    // The lambda is captured at bind time, so a header that is already bound only
                    // sees a replaced moreClickListener after it rebinds.
                    holder.bind(it, moreClickListener)
                }
            }

            2131559268 -> {
                val story = (list[position] as MomentEditorStoryModel.Story).story
                (holder as MomentEditorStoryPageViewHolder).bind(story)
                // The listener is reset on every bind, so a recycled holder reports its current
                // story. storyClickListener is read at click time, so a later change takes effect
                // at once.
                holder.itemView.setOnClickListener {
                    storyClickListener?.invoke(story)
                }
            }
        }
    }

    /**
     * Unknown types get an UnsupportedViewHolder, which onBindViewHolder leaves untouched.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            2131559266 -> MomentEditorStoryRecommendSessionViewHolder.create(parent)
            2131559268 -> MomentEditorStoryPageViewHolder.create(parent)
            else -> UnsupportedViewHolder.create(parent)
        }
    }

    /**
     * Returns null when the position is out of range or holds a Story. hasMore returns false in
     * the same cases.
     */
    fun getSessionType(position: Int): Int? {
        return (list.getOrNull(position) as? MomentEditorStoryModel.Session)?.type
    }

    fun hasMore(position: Int): Boolean {
        return (list.getOrNull(position) as? MomentEditorStoryModel.Session)?.hasMore ?: false
    }

    fun setStoryClickListener(listener: ((StoryComposite) -> Unit)?) {
        storyClickListener = listener
    }

    fun setMoreClickListener(listener: ((Int?) -> Unit)?) {
        moreClickListener = listener
    }
}
