/*
 * Keeps the real item list and reports two extra positions when it holds more than one item. Its
 * helpers map positions back to item indexes and display numbers.
 */
package com.velvoto.crucio.view.widget.loop

import androidx.recyclerview.widget.RecyclerView

abstract class LoopRecyclerAdapter<T, VH : RecyclerView.ViewHolder> : RecyclerView.Adapter<VH>() {
    private val items: MutableList<T> = mutableListOf()

    protected fun getItems(): List<T> {
        return items
    }

    val realListSize: Int
        get() = items.size

    override fun getItemCount(): Int {
        val size = items.size
        return if (size > 1) size + 2 else size
    }

    /**
     * 获取item在上面list的真实位置
     */
    fun getRealPosition(position: Int): Int {
        return if (realListSize > 1) {
            position % realListSize
        } else {
            0
        }
    }

    /**
     * 用于显示
     */
    fun getDisplayPosition(position: Int): Int {
        // With 3 items, position 3 maps to index 0 and shows 3, and position 4 maps to index 1 and
        // shows 1.
        val realPosition = getRealPosition(position)
        return if (realPosition == 0) {
            realListSize
        } else {
            realPosition
        }
    }


    @Synchronized
    fun setItems(collections: Collection<T>) {
        this.items.clear()
        this.items.addAll(collections)
        // Replaces the whole list and refreshes every position.
        notifyDataSetChanged()
    }
}
