/*
 * Backs a RecyclerView of dialog options. submitList replaces the held list and lets DiffUtil
 * dispatch item-level changes, and onBindViewHolder binds each option and wires its row click to a
 * single optional listener. That listener is read when a click happens, not at bind time, so
 * calling setOnItemClickListener later also affects rows already on screen.
 */
package com.velvoto.crucio.ui.ai_game.reader.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import unnamed.UgcDialogOption as AiGameOption

class AiGameOptionsAdapter : RecyclerView.Adapter<AiGameOptionViewHolder>() {
    private var onItemClickListener: ((AiGameOption) -> Unit)? = null
    /**
     * This list is owned by the adapter and is changed only in place by submitList.
     */
    private val items = mutableListOf<AiGameOption>()

    override fun onBindViewHolder(holder: AiGameOptionViewHolder, position: Int) {
        val item = items[position]
        holder.bind(item)
        holder.itemView.setOnClickListener {
            onItemClickListener?.invoke(item)
        }
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AiGameOptionViewHolder {
        return AiGameOptionViewHolder.create(parent)
    }

    @Synchronized
    fun submitList(newItems: List<AiGameOption>) {
        // The diff must finish before clear, because the callback reads this same list object as
        // the old list; clearing first would diff against an empty list.
        val diffResult = calculateDiff(items, newItems)
        items.clear()
        items.addAll(newItems)
        diffResult.dispatchUpdatesTo(this)
    }

    private fun calculateDiff(oldItems: MutableList<AiGameOption>, newItems: List<AiGameOption>): DiffUtil.DiffResult {
        return DiffUtil.calculateDiff(object : DiffUtil.Callback() {
            override fun getOldListSize(): Int = oldItems.size
            override fun getNewListSize(): Int = newItems.size
            override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                // Items are matched by uuid alone; duplicate uuids in one list make the matching
                // ambiguous.
                return oldItems[oldItemPosition].uuid == newItems[newItemPosition].uuid
            }

            // Only text decides whether a row is rebound, so a change in any other field of an
            // option with the same uuid leaves the row as it was.
            override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                val oldItem = oldItems[oldItemPosition]
                val newItem = newItems[newItemPosition]
                if (oldItem.text != newItem.text) {
                    return false
                }
                return true
            }
        })
    }

    fun setOnItemClickListener(onItemClickListener: ((AiGameOption) -> Unit)?) {
        this.onItemClickListener = onItemClickListener
    }
}
