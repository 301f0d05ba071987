/*
 * Holds the inflated character cell binding that the sendbar adapter fills. create inflates the
 * cell without attaching it, so the RecyclerView adds it itself.
 */
package com.velvoto.crucio.feature.ugc_dialog.writing.sendbar.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.velvoto.crucio.databinding.ItemUgcSendbarCharacterBinding

import unnamed.DimenUtils

class UgcWritingSendbarCharacterViewHolder(
    val binding: ItemUgcSendbarCharacterBinding
) : RecyclerView.ViewHolder(binding.root) {
    /**
     * 16dp in pixels, which the adapter subtracts from the cell width to size the avatar image it
     * requests.
     */
    val horizontalPadding = DimenUtils.dp(16)

    companion object {
        fun create(parent: ViewGroup): UgcWritingSendbarCharacterViewHolder {
            return UgcWritingSendbarCharacterViewHolder(
                ItemUgcSendbarCharacterBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            )
        }
    }
}
