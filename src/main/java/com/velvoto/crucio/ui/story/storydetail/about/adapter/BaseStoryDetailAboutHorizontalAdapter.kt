/*
 * Base for the horizontal lists on the story detail about screen: it sizes the list from items and
 * keeps a day/night flag that subclasses read through isNightMode when they bind rows.
 */
package com.velvoto.crucio.ui.story.storydetail.about.adapter

import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.instances.StoryResource
import com.velvoto.crucio.recycler.adapter.BaseRecyclerAdapter

abstract class BaseStoryDetailAboutHorizontalAdapter<T, VH : RecyclerView.ViewHolder> : BaseRecyclerAdapter<T, VH>() {

    /**
     * Set from the colour theme in effect when the adapter is built; after that, only
     * updateColorTheme changes it.
     */
    private var nightMode: Boolean = StoryResource.isNightColorTheme(StoryResource.getColorTheme())

    override fun getItemCount(): Int {
        return items.size
    }

    fun isNightMode(): Boolean {
        return nightMode
    }

    @Synchronized
    fun updateColorTheme(colorTheme: Int) {
        val newNightMode = StoryResource.isNightColorTheme(colorTheme)
        // Only a switch between day and night rebinds rows; moving between two night themes counts
        // as no change.
        if (nightMode == newNightMode) {
            return
        }
        nightMode = newNightMode
        notifyDataSetChanged()
    }
}
