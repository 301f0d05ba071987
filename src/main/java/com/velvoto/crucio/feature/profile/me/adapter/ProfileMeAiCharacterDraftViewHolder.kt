/*
 * Creates the draft row's holder from its inflated binding; the binding is not kept because the
 * adapter only sets a click listener on the item view.
 */
package com.velvoto.crucio.feature.profile.me.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.velvoto.crucio.databinding.ItemSelfAiCharacterDraftBinding

class ProfileMeAiCharacterDraftViewHolder(binding: ItemSelfAiCharacterDraftBinding) :
    androidx.recyclerview.widget.RecyclerView.ViewHolder(binding.root) {
    companion object {
        fun create(parent: ViewGroup):
                ProfileMeAiCharacterDraftViewHolder {
            val binding = ItemSelfAiCharacterDraftBinding.inflate(LayoutInflater.from(parent.context), parent)
            return ProfileMeAiCharacterDraftViewHolder(binding)
        }
    }
}
