/*
 * Compares two character lists for DiffUtil, treating entries with the same uuid as one item and
 * counting it unchanged while its avatarUuid stays the same.
 */
package com.velvoto.crucio.feature.ai_quest.reader.adapter

import androidx.recyclerview.widget.DiffUtil

import unnamed.CharacterBean

internal class ZalreViaIntroAvatarDiffCallback(
    private val oldList: List<CharacterBean>,
    private val newList: List<CharacterBean>
) : DiffUtil.Callback() {
    override fun getOldListSize(): Int = oldList.size

    override fun getNewListSize(): Int = newList.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldList[oldItemPosition].uuid == newList[newItemPosition].uuid
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        // Only avatarUuid is compared, so changes to other fields raise no row update.
        return oldList[oldItemPosition].avatarUuid == newList[newItemPosition].avatarUuid
    }
}
