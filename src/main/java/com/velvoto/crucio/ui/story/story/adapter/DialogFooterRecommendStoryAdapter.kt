/*
 * Lists recommended stories followed by one footer row that asks for more recommendations.
 * getItemCount adds a slot after the stories, getItemViewType sends any position past the list to
 * the footer type, and onCreateViewHolder and onBindViewHolder choose the holder by that type.
 * Story rows are bound with the adapter's current color theme and track data, and setColorTheme
 * rebinds every row when the theme changes.
 */
package com.velvoto.crucio.ui.story.story.adapter

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.R
import com.velvoto.crucio.events.StoryRecommendMoreEvent
import com.velvoto.crucio.instances.StoryResource
import com.velvoto.crucio.recycler.adapter.BaseRecyclerAdapter
import com.velvoto.crucio.ui.story.story.adapter.viewholder.DialogFooterRecommendStoryFooterViewHolder
import com.velvoto.crucio.ui.story.story.adapter.viewholder.DialogFooterRecommendStoryViewHolder
import li.etc.skycommons.eventbus.EventBusHelper as EventBus
import unnamed.StoryComposite

class DialogFooterRecommendStoryAdapter : BaseRecyclerAdapter<StoryComposite, RecyclerView.ViewHolder>() {
    private var colorTheme = StoryResource.getColorTheme()

    override fun getItemViewType(position: Int): Int {
        // Positions 0 to size-1 are stories and position size is the footer; with 3 stories,
        // positions 0-2 are stories and 3 is the footer.
        return if (position < items.size) {
            TYPE_STORY
        } else {
            TYPE_FOOTER
        }
    }

    // One extra slot for the trailing footer item
    override fun getItemCount(): Int {
        return items.size + 1
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == TYPE_STORY) {
            DialogFooterRecommendStoryViewHolder.create(parent)
        } else {
            DialogFooterRecommendStoryFooterViewHolder.create(parent)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder.itemViewType) {
            TYPE_STORY -> {
                val item = items[position]
                (holder as DialogFooterRecommendStoryViewHolder).bindStatus(item, getTrackData().copyTrackData(), colorTheme)
            }
            TYPE_FOOTER -> {
                (holder as DialogFooterRecommendStoryFooterViewHolder).applyTheme()
                // The footer click reaches other code only through a StoryRecommendMoreEvent
                // posted on the event bus.
                holder.itemView.setOnClickListener { onFooterClick(it) }
            }
        }
    }

    @Synchronized
    fun setColorTheme(stateFlag: Int) {
        // Returning early on an unchanged theme avoids a full notifyDataSetChanged rebind.
        if (colorTheme == stateFlag) {
            return
        }
        colorTheme = stateFlag
        notifyDataSetChanged()
    }

    companion object {
        /**
         * Layout resource ids serve as the view type values, so the two types stay distinct.
         */
        private const val TYPE_STORY = R.layout.item_dialog_footer_recommend_story
        private const val TYPE_FOOTER = R.layout.item_dialog_footer_recommend_story_footer

        private fun onFooterClick(itemView: View) {
            EventBus.post(StoryRecommendMoreEvent())
        }
    }
}
