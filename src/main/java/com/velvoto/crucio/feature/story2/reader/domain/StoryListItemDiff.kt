/*
 * Tells RecyclerView's DiffUtil which story list items are the same entry and whether their
 * contents changed.
 */
package com.velvoto.crucio.feature.story2.reader.domain

import androidx.recyclerview.widget.DiffUtil

object StoryListItemDiff : DiffUtil.ItemCallback<DialogItems>() {
    override fun areItemsTheSame(oldItem: DialogItems, newItem: DialogItems): Boolean {
        // Aside, dialog and content items match on their dialog's uuid, so two items whose dialogs
        // are both null also count as the same item.
        return if (oldItem is DialogItems.AsideItem && newItem is DialogItems.AsideItem) {
            oldItem.composite.dialog?.uuid == newItem.composite.dialog?.uuid
        } else if (oldItem is DialogItems.DividerItem && newItem is DialogItems.DividerItem) {
            oldItem.content.hashCode() == newItem.content.hashCode()
        } else if (oldItem is DialogItems.DialogItem && newItem is DialogItems.DialogItem) {
            oldItem.composite.dialog?.uuid == newItem.composite.dialog?.uuid
        } else if (oldItem is DialogItems.ContentItem && newItem is DialogItems.ContentItem) {
            oldItem.composite.dialog?.uuid == newItem.composite.dialog?.uuid
        } else if (oldItem.javaClass != newItem.javaClass) {
            false
        } else {
            oldItem.hashCode() == newItem.hashCode()
        }
    }

    override fun areContentsTheSame(oldItem: DialogItems, newItem: DialogItems): Boolean {
        // Dividers and empty items always report changed contents, so DiffUtil rebinds them, while
        // every other item uses equals.
        return if (oldItem is DialogItems.DividerItem || newItem is DialogItems.DividerItem) {
            false
        } else if (oldItem is DialogItems.EmptyItem || newItem is DialogItems.EmptyItem) {
            false
        } else {
            oldItem == newItem
        }
    }
}
