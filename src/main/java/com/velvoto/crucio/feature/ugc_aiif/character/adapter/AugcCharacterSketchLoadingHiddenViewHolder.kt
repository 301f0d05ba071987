/*
 * Holds the hidden-loading row's view; the adapter binds no data to it, so only the layout decides
 * what appears.
 */
package com.velvoto.crucio.feature.ugc_aiif.character.adapter

import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.databinding.ItemAugcCharacterSketchLoadingHiddenBinding

class AugcCharacterSketchLoadingHiddenViewHolder(binding: ItemAugcCharacterSketchLoadingHiddenBinding) : RecyclerView.ViewHolder(binding.root) {
    companion object {

    }
}
