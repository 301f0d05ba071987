/*
 * DiffUtil callback over two tab lists that counts two positions as the same item, with the same
 * content, only when they hold the identical enum constant.
 */
package com.velvoto.crucio.feature.story3.detail

import androidx.recyclerview.widget.DiffUtil
import com.velvoto.crucio.feature.story.domain.StoryDetailTab

class TabDiffCallback(
    private val oldTabs: List<StoryDetailTab>,
    private val newTabs: List<StoryDetailTab>
) : DiffUtil.Callback() {

    override fun getOldListSize(): Int {
        return oldTabs.size
    }

    override fun getNewListSize(): Int {
        return newTabs.size
    }

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        // For enum constants === gives the same result as ==, since each constant has one
        // instance: About against About is true, About against FanImage false.
        return oldTabs[oldItemPosition] === newTabs[newItemPosition]
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldTabs[oldItemPosition] === newTabs[newItemPosition]
    }
}
