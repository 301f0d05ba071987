/*
 * Supplies the single add-character tile that leads the send bar's character list. Its size,
 * padding and icon depend on miniStyle, and a tap calls the given listener, or does nothing if the
 * listener is null.
 */
package com.velvoto.crucio.ui.ugc.publish.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.updateLayoutParams
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.ItemUgcSendbarCharacterAddBinding
import unnamed.DimenUtils
import density.DensityUtils

class UgcSendbarCharacterAddAdapter(
    val miniStyle: Boolean,
    val showCharacterManagerListener: (() -> Unit)?,
) : RecyclerView.Adapter<UgcSendbarCharacterAddAdapter.UgcSendbarCharacterAddViewHolder>() {
    override fun onBindViewHolder(holder: UgcSendbarCharacterAddViewHolder, position: Int) {
        holder.itemView.setOnClickListener {
            showCharacterManagerListener?.invoke()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UgcSendbarCharacterAddViewHolder {
        return UgcSendbarCharacterAddViewHolder.create(parent, miniStyle)
    }

    /**
     * There is always exactly one item, the add tile.
     */
    override fun getItemCount(): Int {
        return 1
    }

    class UgcSendbarCharacterAddViewHolder private constructor(
        binding: ItemUgcSendbarCharacterAddBinding,
        miniStyle: Boolean,
    ) : RecyclerView.ViewHolder(binding.root) {

        /**
         * In mini style the values are 6dp left, 3dp top and 0 bottom padding, with the mini
         * avatar size and icon. Otherwise there is no left padding, 10dp top and bottom, and the
         * regular size and icon. The right padding keeps the layout's own value.
         */
        val avatarSize: Int = DimenUtils.getDimenPixelSize(itemView.context, if (miniStyle) R.dimen.send_bar_mini_avatar_size else R.dimen.send_bar_avatar_size)
        val paddingTop: Int = if (miniStyle) DensityUtils.dp(3) else DensityUtils.dp(10)
        val paddingBottom: Int = if (miniStyle) 0 else DensityUtils.dp(10)
        val paddingLeft: Int = if (miniStyle) DensityUtils.dp(6) else 0

        init {
            binding.root.setPadding(paddingLeft, paddingTop, binding.root.paddingRight, paddingBottom)
            binding.avatarLayout.updateLayoutParams { this.width = avatarSize; this.height = avatarSize }
            binding.icon.setImageResource(if (miniStyle) R.drawable.ic_additional_font_icon_mini else R.drawable.ic_additional_font_icon)
        }

        companion object {
            fun create(parent: ViewGroup, miniStyle: Boolean): UgcSendbarCharacterAddViewHolder {
                val binding = ItemUgcSendbarCharacterAddBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                return UgcSendbarCharacterAddViewHolder(binding, miniStyle)
            }
        }
    }
}
