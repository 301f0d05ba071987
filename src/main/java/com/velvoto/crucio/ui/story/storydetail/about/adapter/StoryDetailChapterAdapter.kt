/*
 * Shows a story's chapter list, marks the current chapter and posts a StoryEvent on the event bus
 * when a row is tapped. updateStoryComposites sets both the current composite and the list, and
 * onBindViewHolder reads both, so that method must run before any row can be marked.
 * updateColorTheme tracks the day/night flag and rebinds all rows when it switches.
 */
package com.velvoto.crucio.ui.story.storydetail.about.adapter

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.events.StoryEvent
import com.velvoto.crucio.instances.StoryResource
import com.velvoto.crucio.ui.story.storydetail.about.viewholder.StoryDetailChapterViewHolder
import unnamed.StoryComposite
import li.etc.skycommons.eventbus.EventBusHelper as AppEventBus

class StoryDetailChapterAdapter : RecyclerView.Adapter<StoryDetailChapterViewHolder>() {
    private var currentStoryComposite: StoryComposite? = null
    val storyComposites = mutableListOf<StoryComposite>()
    private var nightMode: Boolean = StoryResource.isNightColorTheme(StoryResource.getColorTheme())

    override fun onBindViewHolder(holder: StoryDetailChapterViewHolder, position: Int) {
        val storyComposite = storyComposites[position]

        // A row is selected when its story index matches the current composite's; for example, a
        // current index of 3 selects only the row whose story index is 3.
        val selected = storyComposite.story.index == currentStoryComposite?.story?.index
        holder.bind(storyComposite, selected)

        // The listener is set on every bind and captures this row's composite, so a recycled view
        // reports the chapter it now shows.
        holder.itemView.setOnClickListener { v ->
            onChapterClick(storyComposite, v)
        }
    }

    override fun getItemCount(): Int {
        return storyComposites.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StoryDetailChapterViewHolder {
        return StoryDetailChapterViewHolder.create(parent)
    }

    private fun onChapterClick(storyComposite: StoryComposite, view: View) {
        AppEventBus.post(StoryEvent(storyComposite))
    }

    @Synchronized
    fun updateStoryComposites(currentStoryComposite: StoryComposite, storyComposites: List<StoryComposite>?) {
        // Stored before the list is rebuilt, so rows bound afterwards compare against the new
        // current chapter.
        this.currentStoryComposite = currentStoryComposite
        this.storyComposites.clear()
        // When the input is null or empty, the list is left empty.
        if (!storyComposites.isNullOrEmpty()) {
            this.storyComposites.addAll(storyComposites)
            notifyDataSetChanged()
        }
    }

    @Synchronized
    fun updateColorTheme(colorTheme: Int) {
        val newNightMode = StoryResource.isNightColorTheme(colorTheme)
        if (nightMode == newNightMode) {
            return
        }
        nightMode = newNightMode
        notifyDataSetChanged()
    }
}
