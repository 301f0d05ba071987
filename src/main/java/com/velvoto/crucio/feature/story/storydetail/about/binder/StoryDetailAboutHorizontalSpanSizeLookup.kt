/*
 * Gives the decoration list's app-theme items two grid spans and every other item one, reading
 * view types from the binder's current adapter.
 */
package com.velvoto.crucio.feature.story.storydetail.about.binder

import androidx.recyclerview.widget.GridLayoutManager
import com.velvoto.crucio.R

internal class StoryDetailAboutHorizontalSpanSizeLookup(private val binder: StoryDetailAboutHorizontalListBinder) : GridLayoutManager.SpanSizeLookup() {
    override fun getSpanSize(position: Int): Int {
        return if (binder.adapter.getItemViewType(position) == R.layout.item_story_detail_decoration_app_theme) {
            2
        } else {
            1
        }
    }
}
