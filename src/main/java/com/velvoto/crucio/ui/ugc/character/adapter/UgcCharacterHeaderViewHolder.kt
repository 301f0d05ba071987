/*
 * Holds the static header tile, inflated from item_character_header without attaching it.
 * UgcCharacterAdapter places it at position 0 and binds no data to it.
 */
package com.velvoto.crucio.ui.ugc.character.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.R

class UgcCharacterHeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    companion object {
        fun create(viewGroup: ViewGroup): UgcCharacterHeaderViewHolder {
            val view = LayoutInflater.from(viewGroup.context).inflate(R.layout.item_character_header, viewGroup, false)
            return UgcCharacterHeaderViewHolder(view)
        }
    }
}
