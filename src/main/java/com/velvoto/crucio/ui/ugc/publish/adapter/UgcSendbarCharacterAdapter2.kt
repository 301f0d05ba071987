/*
 * Lists the characters in the send bar and tracks the one that is selected. A single add button is
 * placed in front of them through a concat adapter. List changes go through the diff-based base
 * adapter. A selection change finds the positions of the old and new character on the diff
 * dispatcher, then rebinds only those rows with payload 11. A full bind, with no payload, also
 * sets the click listener for each item.
 */
package com.velvoto.crucio.ui.ugc.publish.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.DiffUtil
import kotlinx.coroutines.Job
import kotlinx.coroutines.withContext
import unnamed.UgcCharacterBean as CharacterInfo
import li.etc.paging.common.SimpleDiffAdapter

class UgcSendbarCharacterAdapter2(
    val miniStyle: Boolean
) : SimpleDiffAdapter<CharacterInfo, UgcSendbarCharacterViewHolder2>() {

    var characterClickListener: ((CharacterInfo) -> Unit)? = null
    var addClickListener: (() -> Unit)? = null
    var selectedCharacter: CharacterInfo? = null

    /**
     * This returns the first position whose uuid matches, or -1 for a null or empty uuid or no
     * match. The positions are relative to this adapter, not to the concat adapter.
     */
    fun indexOfCharacter(characterUuid: String?): Int {
        if (!characterUuid.isNullOrEmpty()) {
            currentList.forEachIndexed { index, item ->
                if (item.uuid == characterUuid) {
                    return index
                }
            }
        }
        return -1
    }

    override fun reset(newList: List<CharacterInfo>): Job {
        return launchJob {
            differ.submitList(newList)
        }
    }

    override fun getItemCallback(): DiffUtil.ItemCallback<CharacterInfo> {
        return object : DiffUtil.ItemCallback<CharacterInfo>() {
            override fun areItemsTheSame(oldItem: CharacterInfo, newItem: CharacterInfo): Boolean {
                return oldItem.uuid == newItem.uuid
            }

            /**
             * Every item that exists in both lists is reported as changed, so each submit rebinds
             * all surviving rows.
             */
            override fun areContentsTheSame(oldItem: CharacterInfo, newItem: CharacterInfo): Boolean {
                return false
            }
        }
    }

    override fun onBindViewHolder(holder: UgcSendbarCharacterViewHolder2, position: Int) {
    }

    override fun onBindViewHolder(holder: UgcSendbarCharacterViewHolder2, position: Int, payloads: MutableList<Any>) {
        super.onBindViewHolder(holder, position, payloads)

        val item = getItem(position)
        val uuid = item.uuid

        // Any other non-empty payload leaves the row untouched.
        if (payloads.isEmpty()) {
            holder.bind(item, selectedCharacter?.uuid == uuid)
            holder.itemView.setOnClickListener {
                characterClickListener?.invoke(item)
            }
        } else if (payloads.firstOrNull() == 11) {
            holder.updateSelectedState(item, selectedCharacter?.uuid == uuid)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UgcSendbarCharacterViewHolder2 {
        return UgcSendbarCharacterViewHolder2.create(parent, miniStyle)
    }

    /**
     * A null target, or one with the same uuid as the current selection, does nothing. Otherwise
     * the loop collects the index of the old selection and of the target. If the target uuid is
     * not in the list, selectedCharacter becomes null but the old row is still refreshed. For
     * example, moving from index 2 to index 5 notifies {2, 5}.
     */
    fun selectedChange(targetSelectedCharacter: CharacterInfo?): Job {
        return launchJob launchIO@{
            targetSelectedCharacter ?: return@launchIO

            val old = selectedCharacter
            if (targetSelectedCharacter.uuid == old?.uuid) {
                return@launchIO
            }

            val positions = mutableSetOf<Int>()
            var realSelectedCharacter: CharacterInfo? = null

            withContext(diffDispatcher) {
                currentList.forEachIndexed { index, item ->
                    if (selectedCharacter?.uuid == item.uuid) {
                        positions.add(index)
                    }
                    if (targetSelectedCharacter.uuid == item.uuid) {
                        realSelectedCharacter = item
                        positions.add(index)
                    }
                }
            }
            // The stored selection is the list's own instance, not the object the caller passed
            // in.
            selectedCharacter = realSelectedCharacter

            if (positions.isNotEmpty()) {
                // payload 11 rebinds only the selection state of the old and new item
                notifyItemsChanged(positions, 11)
            }
        }
    }

    /**
     * The add adapter receives the value of addClickListener at this call, so the listener must be
     * set first; later changes are not seen. The add item sits at concat position 0, which shifts
     * every character by one.
     */
    fun createConcatAdapter(): ConcatAdapter {
        val addAdapter = UgcSendbarCharacterAddAdapter(miniStyle, addClickListener)
        return ConcatAdapter(addAdapter, this)
    }
}
