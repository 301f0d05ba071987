/*
 * Holds one gift card's bindings and caches 55 dp in pixels, which the adapter uses to size image
 * requests.
 */
package com.velvoto.crucio.feature.role.donate.adapter

import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.databinding.ItemRoleDonateGift2Binding
import unnamed.DimenUtils

class RoleDonateGift2ViewHolder(val binding:  ItemRoleDonateGift2Binding) : RecyclerView.ViewHolder(binding.root) {
    val itemMinHeight = DimenUtils.dpToPx(55)

    companion object {
    }

}
