/*
 * Shows a section header row whose root view is itself the text view, and can recolor it. The
 * factory always builds the holder with color styling off. The theme branch in bind therefore runs
 * only for holders constructed directly with bindColorStyle set to true.
 */
package com.velvoto.crucio.feature.comment2.common

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.ItemCommonSectionBinding
import com.velvoto.crucio.feature.story.story.tools.ColorTheme
import com.velvoto.crucio.feature.story.story.tools.StoryResource2
import li.etc.skywidget.button.SkyStateThemeButton
import li.etc.skywidget.button.SkyStateThemeButton.Companion.setThemeWithFill
import unnamed.SectionResource

class CommentSectionViewHolder constructor(
    itemView: View,
    private val bindColorStyle: Boolean = false,
) : RecyclerView.ViewHolder(itemView) {
    /**
     * The cast assumes the layout's root is a TextView. Any other root type throws
     * ClassCastException at construction.
     */
    private val textView: TextView = itemView as TextView

    companion object {
        fun create(parent: ViewGroup): CommentSectionViewHolder {
            return CommentSectionViewHolder(
                ItemCommonSectionBinding.bind(LayoutInflater.from(parent.context).inflate(R.layout.item_common_section, parent, false)).root,
            )
        }
    }

    fun bind(text: String, sectionResource: SectionResource? = null, colorTheme: ColorTheme? = null) {
        textView.text = text

        // The theme fill needs all three conditions: styling enabled, a theme given and a themed
        // button as the root. Otherwise this step leaves the view's colors unchanged.
        if (bindColorStyle && colorTheme != null && textView is SkyStateThemeButton) {
            textView.setThemeWithFill(
                ContextCompat.getColor(textView.context, com.velvoto.theme.R.color.theme_text_60),
                StoryResource2.BubbleColor.getBubbleColor(textView.context, colorTheme),
            )
        }

        // This runs after the theme step, so when both apply, these text and background colors are
        // set last.
        sectionResource?.let {
            (itemView as TextView).apply {
                setTextColor(ContextCompat.getColor(context, it.sectionTextColorRes))
                setBackgroundColor(ContextCompat.getColor(context, it.sectionBackgroundColorRes))
            }
        }
    }
}
