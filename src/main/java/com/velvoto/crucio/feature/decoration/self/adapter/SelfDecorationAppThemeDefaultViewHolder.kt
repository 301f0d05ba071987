/*
 * Holds the default app-theme card's binding for the single-card adapter.
 */
package com.velvoto.crucio.feature.decoration.self.adapter

import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.databinding.ItemSelfDecorationAppThemeDefaultBinding
import unnamed.DimenUtils

class SelfDecorationAppThemeDefaultViewHolder(val binding: ItemSelfDecorationAppThemeDefaultBinding) : RecyclerView.ViewHolder(binding.root) {
    /**
     * Passed as the width when the adapter builds this card's image URL.
     */
    val itemWidth = DimenUtils.dpToPx(130)

    companion object
}
