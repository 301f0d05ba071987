/*
 * Feeds a recycler list that mixes section header rows and story rows, both taken from the
 * adapter's list of MomentEditorItemModel entries. getItemViewType maps each entry to a layout
 * resource id, onCreateViewHolder turns that id into a holder, and onBindViewHolder fills it,
 * while the sticky-header methods answer from the same list. Click callbacks are stored through
 * the two setters and reach rows only when they are bound or clicked.
 */
package com.velvoto.crucio.ui.moment.publish.recommend.adapter

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.R
import com.velvoto.crucio.bean.moment.editor.MomentEditorItemModel
import unnamed.StoryComposite
import com.velvoto.crucio.recycler.adapter.BaseRecyclerAdapter
import com.velvoto.crucio.recycler.holder.UnsupportedViewHolder
import com.velvoto.crucio.ui.moment.publish.more.adapter.MomentEditorRecommendViewHolder
import com.velvoto.crucio.view.widget.sticky.StickyItemDecoration

class MomentEditorRecommendAdapter : BaseRecyclerAdapter<MomentEditorItemModel, RecyclerView.ViewHolder>(), StickyItemDecoration.StickyHeaderProvider {
    /**
     * Read when a story row is clicked, not when it is bound, so replacing it also affects rows
     * already on screen.
     */
    private var onStoryClickListener: ((StoryComposite) -> Unit)? = null
    /**
     * Handed to each session holder during binding, so a change reaches header rows only after
     * they are bound again.
     */
    private var onMoreClickListener: ((Int) -> Unit)? = null

    private fun onStoryItemClick(story: StoryComposite, view: View) {
        onStoryClickListener?.invoke(story)
    }

    /**
     * getOrNull makes an out-of-range position answer false instead of throwing; for [Session,
     * Story], position 0 is a header while 1 and 5 are not.
     */
    override fun isStickyHeader(position: Int): Boolean {
        return list.getOrNull(position) is MomentEditorItemModel.Session
    }

    override fun getSectionTitle(sectionPosition: Int): String {
        return (list.getOrNull(sectionPosition) as? MomentEditorItemModel.Session)?.title ?: ""
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun getItemViewType(position: Int): Int {
        // The when has no else branch, so it must cover every MomentEditorItemModel subtype; the
        // layout ids double as view type keys.
        return when (list[position]) {
            is MomentEditorItemModel.Story -> R.layout.item_moment_editor_recommend
            is MomentEditorItemModel.Session -> R.layout.item_moment_editor_recommend_session
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder.itemViewType) {
            R.layout.item_moment_editor_recommend -> {
                val story = (list[position] as MomentEditorItemModel.Story).storyComposite
                (holder as MomentEditorRecommendViewHolder).bind(story)
                holder.itemView.setOnClickListener {
                    onStoryItemClick(story, it)
                }
            }
            R.layout.item_moment_editor_recommend_session -> {
                val bindingHolder = holder as MomentEditorRecommendSessionViewHolder
                bindingHolder.bindSession(list[position] as MomentEditorItemModel.Session, onMoreClickListener)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Any view type other than the two layouts gets an UnsupportedViewHolder, which
        // onBindViewHolder leaves untouched.
        return when (viewType) {
            R.layout.item_moment_editor_recommend -> MomentEditorRecommendViewHolder.create(parent)
            R.layout.item_moment_editor_recommend_session -> MomentEditorRecommendSessionViewHolder.create(parent)
            else -> UnsupportedViewHolder.create(parent)
        }
    }

    /**
     * Null when the position is out of range or holds a story row.
     */
    fun getSessionId(position: Int): Int? {
        return (list.getOrNull(position) as? MomentEditorItemModel.Session)?.id
    }

    fun hasMoreButton(position: Int): Boolean {
        return list.getOrNull(position)?.let { it as? MomentEditorItemModel.Session }?.hasMore ?: false
    }

    fun setOnStoryClickListener(storyClickListener: ((StoryComposite) -> Unit)?) {
        this.onStoryClickListener = storyClickListener
    }

    fun setOnMoreClickListener(onMoreClickListener: ((Int) -> Unit)?) {
        this.onMoreClickListener = onMoreClickListener
    }
}
