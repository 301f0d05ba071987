/*
 * Single-item RecyclerView adapter whose item's size and icon follow a mini-style flag.
 * setMiniStyle rebinds the item only when the flag actually changes. onBindViewHolder takes the
 * item size from UgcSendbarCharacterAdapter2.getItemSize, picks the 20 or 24 icon, and forwards
 * clicks to clickListener.
 */
package com.velvoto.crucio.feature.ugc.publish.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.updateLayoutParams
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.ItemUgcSendbarCharacterAddBinding
import com.velvoto.crucio.ui.ugc.publish.adapter.UgcSendbarCharacterAdapter2

class UgcSendbarCharacterAddAdapter : RecyclerView.Adapter<UgcSendbarCharacterAddAdapter.UgcSendbarCharacterAddViewHolder>() {
    /**
     * Starts true, so the first bind uses the mini size and the 20 icon.
     */
    private var miniStyle: Boolean = true
    var clickListener: (() -> Unit)? = null

    fun setMiniStyle(miniStyle: Boolean) {
        if (miniStyle != this.miniStyle) {
            this.miniStyle = miniStyle
            // Position 0 is the only item, because getItemCount always returns 1.
            notifyItemChanged(0)
        }
    }

    override fun onBindViewHolder(holder: UgcSendbarCharacterAddViewHolder, position: Int) {
        val size = UgcSendbarCharacterAdapter2.getItemSize(miniStyle)
        // Layout params are touched only when the width or height differs, which avoids a needless
        // relayout on a rebind with the same style.
        if (holder.itemView.layoutParams.width != size.width || holder.itemView.layoutParams.height != size.height) {
            holder.itemView.updateLayoutParams<ViewGroup.LayoutParams> {
                width = size.width
                height = size.height
            }
        }

        holder.updateIcon(miniStyle)
        holder.itemView.setOnClickListener {
            clickListener?.invoke()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UgcSendbarCharacterAddViewHolder {
        return UgcSendbarCharacterAddViewHolder.create(parent)
    }

    /**
     * The layout resource id serves as the view type, and it is the same for every position.
     */
    override fun getItemViewType(position: Int): Int = R.layout.item_ugc_sendbar_character_add

    override fun getItemCount(): Int = 1

    class UgcSendbarCharacterAddViewHolder private constructor(val binding: ItemUgcSendbarCharacterAddBinding) : RecyclerView.ViewHolder(binding.root) {
        fun updateIcon(miniStyle: Boolean) {
            binding.iconView.setImageResource(if (miniStyle) R.drawable.ic_character_manager_20 else R.drawable.ic_character_manager_24)
        }

        companion object Factory {
            fun create(parent: ViewGroup): UgcSendbarCharacterAddViewHolder {
                return UgcSendbarCharacterAddViewHolder(ItemUgcSendbarCharacterAddBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            }
        }
    }
}
