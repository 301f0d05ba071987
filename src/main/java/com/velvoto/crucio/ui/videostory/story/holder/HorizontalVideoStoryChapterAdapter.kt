/*
 * Shows a horizontal strip of story chapters, each marked as selected or not, and keeps the
 * selected chapter in view. Callers replace the whole list through submitList together with a
 * precomputed DiffUtil result. selectStoryComposite changes the selection locally and
 * smooth-scrolls to it. A shared flag stops the next submitList from also jumping to the
 * selection.
 */
package com.velvoto.crucio.ui.videostory.story.holder

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.recycler.layoutmanager.CenterLinearLayoutManager
import com.velvoto.crucio.ui.videostory.story.ChapterItem
import li.etc.skycommons.view.DimenUtils
import event.StoryClickEvent
import li.etc.skycommons.eventbus.EventBusHelper
import unnamed.StoryComposite

class HorizontalVideoStoryChapterAdapter : RecyclerView.Adapter<HorizontalVideoStoryChapterViewHolder>() {

    private val items = mutableListOf<ChapterItem>()
    /**
     * selectStoryComposite sets this, and the next submitList clears it. That submit then skips
     * centerItem, so a smooth scroll that is already running is not cut short by a jump.
     */
    private var suppressAutoScroll = false
    val list: List<ChapterItem>
        get() = items
    private var layoutManager: RecyclerView.LayoutManager? = null
    private var recyclerView: RecyclerView? = null
    /**
     * Stays -1 until some item is found selected. It keeps its old value when a submitted list has
     * no selected item.
     */
    private var selectedIndex: Int = -1
    /**
     * scrollOffset is 99dp converted to pixels and is passed as the offset whenever centerItem
     * positions an item.
     */
    private var scrollOffset: Int = DimenUtils.dp(99f)

    /**
     * Chapters are matched by storyChapter.uuid. If no item matches, nothing changes and nothing
     * scrolls.
     */
    fun selectStoryComposite(storyComposite: StoryComposite) {
        val currentIndex = items.indexOfFirst { it.storyComposite.storyChapter.uuid == storyComposite.storyChapter.uuid }

        if (currentIndex >= 0 && currentIndex < items.size) {
            suppressAutoScroll = true
            items[currentIndex] = items[currentIndex].copy(selected = true)
            if (selectedIndex >= 0 && selectedIndex < items.size) {
                items[selectedIndex] = items[selectedIndex].copy(selected = false)
            }
            // The whole list is rebound because two rows change, the new selection and the old
            // one.
            notifyDataSetChanged()
            smoothScrollToItem(currentIndex)

            selectedIndex = currentIndex
        }
    }

    /**
     * The caller must build diffResult from the current items and the new list. Items are replaced
     * before dispatch, so rebinding rows read the new data. A null or empty list leaves the
     * adapter empty.
     */
    @Synchronized
    fun submitList(collections: List<ChapterItem>?, diffResult: DiffUtil.DiffResult) {
        items.clear()
        if (!collections.isNullOrEmpty()) {
            items.addAll(collections)
        }
        for ((index, chapterItem) in items.withIndex()) {
            if (chapterItem.selected) {
                selectedIndex = index
                break
            }
        }
        // For example, if the new list has index 2 selected, selectedIndex becomes 2. Unless a
        // selection was just made, the list then jumps so that row sits at scrollOffset.
        diffResult.dispatchUpdatesTo(this)
        if (!suppressAutoScroll) {
            centerItem(selectedIndex)
        }
        suppressAutoScroll = false
    }

    override fun onBindViewHolder(holder: HorizontalVideoStoryChapterViewHolder, position: Int) {
        val item = items[position]
        holder.bind(item)
        // The listener captures this bound item, so a tap posts the composite that was shown in
        // the row.
        holder.itemView.setOnClickListener {
            EventBusHelper.post(StoryClickEvent(item.storyComposite))
        }
    }

    /**
     * Only a CenterLinearLayoutManager is positioned. With any other layout manager this does
     * nothing.
     */
    fun centerItem(position: Int) {
        if (layoutManager is CenterLinearLayoutManager) {
            (layoutManager as CenterLinearLayoutManager).scrollToPositionWithOffset(position, scrollOffset)
        }
    }

    fun smoothScrollToItem(position: Int) {
        recyclerView?.smoothScrollToPosition(position)
    }

    /**
     * Both references are cached here, so scrolling does nothing until the adapter is attached.
     */
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
        layoutManager = recyclerView.layoutManager
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HorizontalVideoStoryChapterViewHolder {
        return HorizontalVideoStoryChapterViewHolder.FACTORY.create(parent)
    }
}
