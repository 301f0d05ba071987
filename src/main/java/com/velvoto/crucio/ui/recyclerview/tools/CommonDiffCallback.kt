/*
 * Adapts a per-item DiffUtil.ItemCallback into a DiffUtil.Callback over two fixed list snapshots,
 * so DiffUtil can compare them by position. Each comparison looks up both items by index and
 * passes only non-null pairs to itemCallback; pairs with a null are settled here.
 */
package com.velvoto.crucio.ui.recyclerview.tools

import androidx.recyclerview.widget.DiffUtil
import unnamed.ThrowHelper2

class CommonDiffCallback<T>(
    private val oldList: List<T>,
    private val newList: List<T>,
    private val itemCallback: DiffUtil.ItemCallback<T>
) : DiffUtil.Callback() {
    /**
     * Two nulls count as equal content, and a non-null pair is left to itemCallback; e.g. old [a,
     * null] and new [b, null] at positions (1, 1) give true.
     */
    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldItem = oldList[oldItemPosition]
        val newItem = newList[newItemPosition]
        if (oldItem != null && newItem != null) {
            return itemCallback.areContentsTheSame(oldItem, newItem)
        }
        if (oldItem == null && newItem == null) {
            return true
        }
        ThrowHelper2.preventInstantiation()
        return false
    }

    /**
     * DiffUtil uses these two sizes to bound the positions it passes to the compare methods.
     */
    override fun getOldListSize(): Int {
        return oldList.size
    }

    override fun getNewListSize(): Int {
        return newList.size
    }

    /**
     * Uses the same null rules as areContentsTheSame: true when both items are null, false when
     * only one is, and otherwise itemCallback decides.
     */
    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldItem = oldList[oldItemPosition]
        val newItem = newList[newItemPosition]
        if (oldItem != null && newItem != null) {
            return itemCallback.areItemsTheSame(oldItem, newItem)
        }
        return oldItem == null && newItem == null
    }

    /**
     * Only a non-null pair can get a payload from itemCallback; any pairing with a null ends in
     * null.
     */
    override fun getChangePayload(oldItemPosition: Int, newItemPosition: Int): Any? {
        val oldItem = oldList[oldItemPosition]
        val newItem = newList[newItemPosition]
        if (oldItem != null && newItem != null) {
            return itemCallback.getChangePayload(oldItem, newItem)
        }
        ThrowHelper2.preventInstantiation()
        return null
    }
}
