package com.velvoto.crucio.feature.story2.reader.adapter.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.R
import unnamed.StoryComposite

/**
 * Footer row of the green (basic) mode: "end of the story" on the last chapter of a finished
 * collection, "end of the chapter" otherwise — the text the v1 reader's green footer shows.
 */
class Story2FooterBarGreenViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val textView: TextView = itemView.findViewById(R.id.text_view)

    companion object {
        fun create(parent: ViewGroup): Story2FooterBarGreenViewHolder {
            return Story2FooterBarGreenViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.item_dialog_footer_bar_green_mode, parent, false)
            )
        }
    }

    fun bindStory(storyComposite: StoryComposite?) {
        storyComposite ?: return
        val collection = storyComposite.collection
        textView.setTextColor(ContextCompat.getColor(textView.context, com.velvoto.theme.R.color.theme_text_40))
        textView.setText(
            if (collection.storyCount == storyComposite.story.index + 1 && !collection.isToBeContinued) {
                R.string.story_dialog_end_story
            } else {
                R.string.story_dialog_end_chapter
            }
        )
    }
}
