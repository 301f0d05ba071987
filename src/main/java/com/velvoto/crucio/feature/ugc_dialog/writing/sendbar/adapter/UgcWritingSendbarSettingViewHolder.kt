/*
 * Wraps the inflated add-entry cell binding, whose avatarView the adapter sets to a small or large
 * icon. The private constructor means instances come only from create, which inflates without
 * attaching.
 */
package com.velvoto.crucio.feature.ugc_dialog.writing.sendbar.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.velvoto.crucio.databinding.ItemUgcSendbarCharacterAddBinding

class UgcWritingSendbarSettingViewHolder private constructor(
    val binding: ItemUgcSendbarCharacterAddBinding
) : RecyclerView.ViewHolder(binding.root) {

    companion object {
        fun create(parent: ViewGroup): UgcWritingSendbarSettingViewHolder {
            return UgcWritingSendbarSettingViewHolder(
                ItemUgcSendbarCharacterAddBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            )
        }
    }
}
