/*
 * Holds the default avatar card's binding; the single-card adapter creates it for the
 * "avatar_widget" key and fills its views.
 */
package com.velvoto.crucio.feature.decoration.self.adapter

import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.databinding.ItemSelfDecorationAvatarDefaultBinding

class SelfDecorationAvatarDefaultViewHolder(val binding: ItemSelfDecorationAvatarDefaultBinding) : RecyclerView.ViewHolder(binding.root) {

    companion object
}
