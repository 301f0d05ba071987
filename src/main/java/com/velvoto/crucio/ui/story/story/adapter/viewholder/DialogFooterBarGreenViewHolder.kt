/*
 * View holder for a simpler footer variant that only shows a title line. It looks up its single
 * text view once in the constructor and, on bind, sets a fixed color and picks the same
 * end-of-collection subtitle text used by DialogFooterBar2ViewHolder.
 */
package com.velvoto.crucio.ui.story.story.adapter.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import unnamed.StoryComposite

class DialogFooterBarGreenViewHolder(itemView: View) :
    RecyclerView.ViewHolder(itemView) {

    private val titleView: TextView = itemView.findViewById(R.id.title_view)

    fun bind(storyComposite: StoryComposite?) {
        // A null story returns early, leaving the color and text from the previous bind on a
        // recycled holder.
        storyComposite ?: return
        val toBeContinued = storyComposite.collection.toBeContinued

        titleView.setTextColor(
            ContextCompat.getColor(
                titleView.context,
                R.color.donutMenuItemNormalTextStyle2
            )
        )

        titleView.text = App.getContext().getString(
            if (storyComposite.collection.storyCount == storyComposite.story.index + 1 && !toBeContinued) {
                R.string.story_footer_bar_1
            } else {
                R.string.story_footer_bar_2
            }
        )
    }

    companion object {
        fun create(viewGroup: ViewGroup): DialogFooterBarGreenViewHolder {
            val view = LayoutInflater.from(viewGroup.context)
                .inflate(R.layout.item_dialog_footer_bar_green, viewGroup, false)
            return DialogFooterBarGreenViewHolder(view)
        }
    }
}
