/*
 * Binds adaptation entries in a looping horizontal list and hands each holder its entry and the
 * day/night flag. It extends LoopRecyclerAdapter rather than the about-screen base class, so it
 * keeps its own flag and updateColorTheme. That method rebinds every row only when the theme
 * switches between day and night.
 */
package com.velvoto.crucio.ui.story.storydetail.about.adapter

import android.view.ViewGroup
import com.velvoto.crucio.instances.StoryResource
import com.velvoto.crucio.ui.story.storydetail.about.viewholder.StoryDetailAdaptationViewHolder
import li.etc.skywidget.looprecyclerview.LoopRecyclerAdapter
import unnamed.AdaptationComposite

open class StoryDetailAdaptationAdapter : LoopRecyclerAdapter<AdaptationComposite, StoryDetailAdaptationViewHolder>() {
    private var nightMode: Boolean = StoryResource.isNightColorTheme(StoryResource.getColorTheme())

    @Synchronized
    fun updateColorTheme(colorTheme: Int) {
        val newNightMode = StoryResource.isNightColorTheme(colorTheme)
        if (newNightMode == nightMode) {
            return
        }
        nightMode = newNightMode
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: StoryDetailAdaptationViewHolder, position: Int) {
        // The adapter position loops, so map it back onto the real list
        val wrapPosition = getWrappedPosition(position)
        // Rows bind against the current nightMode, so the rebind that follows updateColorTheme
        // redraws them in the new mode.
        holder.bind(list[wrapPosition], nightMode)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StoryDetailAdaptationViewHolder {
        return StoryDetailAdaptationViewHolder.create(parent)
    }
}
