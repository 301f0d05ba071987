/*
 * Shows a grid of video story chapters in ascending or descending order. setChapters copies the
 * input into two lists, reversing one, and updateDisplayList points displayList at whichever one
 * matches isSortDesc; toggleSort flips the flag and redraws. setupSort only sets the flag, so it
 * takes effect on the next setChapters or toggleSort call. setupStoryComposite stores the
 * composite that every holder's bind receives for marking the current chapter.
 */
package com.velvoto.crucio.ui.videostory.chapter.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import unnamed.StoryComposite
import li.etc.skycommons.view.DimenUtils

class VideoStoryChapterAdapter : RecyclerView.Adapter<VideoStoryChapterViewHolder>() {
    /**
     * Refers to one of the two lists, not a copy, so clearing them in setChapters also empties it
     * until it is reassigned.
     */
    private var displayList: List<StoryComposite> = emptyList()
    private val ascendingList: MutableList<StoryComposite> = mutableListOf()
    private val descendingList: MutableList<StoryComposite> = mutableListOf()
    private var storyComposite: StoryComposite? = null
    var isSortDesc = false
        private set
    /**
     * Screen width minus two page paddings and two gaps, split into three columns; for example
     * (1080 - 2*40 - 2*20) / 3 = 320 px.
     */
    private val coverWidth: Int = (DimenUtils.getScreenWidthPixels() - DimenUtils.getDimensionPixelSize(App.context, R.dimen.page_lr_padding) * 2 - DimenUtils.getDimensionPixelSize(App.context, R.dimen.multi_video_horizontal_spacing) * 2) / 3
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VideoStoryChapterViewHolder = VideoStoryChapterViewHolder.create(parent, coverWidth, R.layout.item_video_chapter_grid)
    override fun onBindViewHolder(holder: VideoStoryChapterViewHolder, position: Int) {
        holder.bind(displayList[position], storyComposite)
    }
    override fun getItemCount(): Int = displayList.size

    @Synchronized
    fun setChapters(list: List<StoryComposite>) {
        ascendingList.clear()
        descendingList.clear()
        // An empty input leaves both lists cleared, so the grid shows no items.
        if (!list.isEmpty()) {
            ascendingList.addAll(list)
            descendingList.addAll(list)
            descendingList.reverse()
        }
        updateDisplayList()
        notifyDataSetChanged()
    }

    @Synchronized
    fun toggleSort() {
        isSortDesc = !isSortDesc
        updateDisplayList()
        notifyDataSetChanged()
    }

    @Synchronized
    fun setupSort(isSortDesc: Boolean) {
        this.isSortDesc = isSortDesc
    }

    fun setupStoryComposite(storyComposite: StoryComposite?) {
        this.storyComposite = storyComposite
    }

    private fun updateDisplayList() {
        displayList = if (isSortDesc) descendingList else ascendingList
    }

    companion object
}
