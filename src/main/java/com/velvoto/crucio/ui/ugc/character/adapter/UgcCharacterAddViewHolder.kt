/*
 * Holds the add tile, inflated from item_character_add without attaching it to the parent.
 * UgcCharacterAdapter sets its click listener on each bind.
 */
package com.velvoto.crucio.ui.ugc.character.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.R

class UgcCharacterAddViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    companion object {
        fun create(viewGroup: ViewGroup): UgcCharacterAddViewHolder {
            val view = LayoutInflater.from(viewGroup.context).inflate(R.layout.item_character_add, viewGroup, false)
            return UgcCharacterAddViewHolder(view)
        }
    }
}
