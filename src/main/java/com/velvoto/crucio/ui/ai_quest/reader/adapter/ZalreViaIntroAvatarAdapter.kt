/*
 * Holds the character list for the avatar strip and applies each new list through a DiffUtil pass,
 * so only rows that changed are notified. Rows match by uuid and count as unchanged while
 * avatarUuid is equal. Clicks go through one listener field, which is read when a click happens.
 */
package com.velvoto.crucio.ui.ai_quest.reader.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import unnamed.CharacterBean as AiCharacter

internal class ZalreViaIntroAvatarAdapter : RecyclerView.Adapter<ZalreViaIntroAvatarViewHolder>() {
    private val items = mutableListOf<AiCharacter>()
    private var clickListener: ((AiCharacter) -> Unit)? = null

    private fun calculateDiff(oldList: List<AiCharacter>, newList: List<AiCharacter>): DiffUtil.DiffResult {
        return DiffUtil.calculateDiff(object : DiffUtil.Callback() {
            override fun getOldListSize(): Int = oldList.size

            override fun getNewListSize(): Int = newList.size

            override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                return oldList[oldItemPosition].uuid == newList[newItemPosition].uuid
            }

            override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                // Only avatarUuid is compared, so a character whose other fields change keeps its
                // old binding until it is rebound for some other reason.
                return oldList[oldItemPosition].avatarUuid == newList[newItemPosition].avatarUuid
            }
        })
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ZalreViaIntroAvatarViewHolder {
        return ZalreViaIntroAvatarViewHolder.create(parent)
    }

    override fun onBindViewHolder(holder: ZalreViaIntroAvatarViewHolder, position: Int) {
        val character = items[position]
        holder.bind(character)
        // The character is captured at bind time, but clickListener is read on each click, so a
        // new listener takes effect without a rebind.
        holder.itemView.setOnClickListener {
            clickListener?.invoke(character)
        }
    }

    /**
     * Calls to submitList run one at a time on this adapter's monitor.
     */
    @Synchronized
    fun submitList(newList: List<AiCharacter>) {
        // oldList is the items object itself, so the diff must be computed before items is cleared
        // and refilled.
        val diff = calculateDiff(items, newList)
        items.clear()
        items.addAll(newList)
        diff.dispatchUpdatesTo(this)
    }

    fun setOnItemClickListener(listener: ((AiCharacter) -> Unit)?) {
        // Passing null turns clicks off.
        clickListener = listener
    }
}
