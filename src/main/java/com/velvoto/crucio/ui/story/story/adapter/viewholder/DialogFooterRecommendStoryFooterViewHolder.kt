/*
 * Holds the footer row of the recommended-story list, whose whole item view is a button.
 * applyTheme repaints that button's pressed and default colors from the current story text colors,
 * and passes transparent as the third color.
 */
package com.velvoto.crucio.ui.story.story.adapter.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.R
import com.velvoto.crucio.instances.StoryResource
import li.etc.skywidget.button.SkyStateThemeButton
import li.etc.skywidget.button.updateStateColors

class DialogFooterRecommendStoryFooterViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    /**
     * The cast requires the inflated layout's root to be a SkyStateThemeButton; any other root
     * throws a ClassCastException here.
     */
    fun applyTheme() {
        (itemView as SkyStateThemeButton).updateStateColors(
            StoryResource.StoryTextColor.pressedColorRes,
            StoryResource.StoryTextColor.defaultColorRes,
            R.color.transparent
        )
    }

    companion object Factory {
        fun create(parent: ViewGroup): DialogFooterRecommendStoryFooterViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_dialog_footer_recommend_story_footer, parent, false)
            return DialogFooterRecommendStoryFooterViewHolder(view)
        }
    }
}
