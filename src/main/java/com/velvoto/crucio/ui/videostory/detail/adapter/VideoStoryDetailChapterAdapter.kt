/*
 * Shows at most ten story composites as chapter rows, all built from one fixed layout and one item
 * spacing. The caller stores the selected composite with setupCurrentStoryComposite and fills the
 * list with replaceStoryComposites. Every bind passes both the row's item and that selection to
 * the holder.
 */
package com.velvoto.crucio.ui.videostory.detail.adapter

import android.view.ViewGroup
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.recycler.adapter.BaseRecyclerAdapter
import com.velvoto.crucio.ui.videostory.chapter.adapter.VideoStoryChapterViewHolder
import unnamed.StoryComposite
import li.etc.skycommons.view.DimenUtils

class VideoStoryDetailChapterAdapter : BaseRecyclerAdapter<StoryComposite, VideoStoryChapterViewHolder>() {
    companion object {
        const val MAX_STORY_SIZE = 10
    }

    var currentStoryComposite: StoryComposite? = null
    /**
     * Resolved once per adapter from the application context, then handed to every holder this
     * adapter creates.
     */
    val itemSpacing = DimenUtils.getDimensionPixelSize(App.context, R.dimen.video_story_detail_chapter_item_spacing)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VideoStoryChapterViewHolder {
        return VideoStoryChapterViewHolder.create(parent, itemSpacing, R.layout.view_video_story_view_staff_chapter_item_2)
    }

    @Synchronized
    fun replaceStoryComposites(storyComposites: List<StoryComposite>?, isReverse: Boolean) {
        items.clear()
        if (!storyComposites.isNullOrEmpty()) {
            items.addAll(storyComposites)
            if (isReverse) {
                // The list is reversed before getItemCount caps it. With 25 items reversed, the
                // rows show input indexes 24 down to 15.
                items.reverse()
            }
            notifyDataSetChanged()
        }
    }

    override fun getItemCount(): Int {
        val storySize = items.size
        return if (storySize > MAX_STORY_SIZE) {
            MAX_STORY_SIZE
        } else {
            storySize
        }
    }

    override fun onBindViewHolder(holder: VideoStoryChapterViewHolder, position: Int) {
        val item = items[position]
        holder.bind(item, currentStoryComposite)
    }

    fun setupCurrentStoryComposite(storyComposite: StoryComposite?) {
        // Only stores the value. Rows that are already bound keep the old selection until they are
        // bound again.
        currentStoryComposite = storyComposite
    }
}
