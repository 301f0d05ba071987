/*
 * Shows a default decoration card in a RecyclerView. create inflates the item layout for a parent.
 * bind then copies the title, description, decoration visibility and selection state from a
 * DecorationCards.DefaultCard onto the views.
 */
package com.velvoto.crucio.ui.decoration.self.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.databinding.ItemSelfDecorationInfoCardDefaultBinding
import com.velvoto.crucio.ui.decoration.self.DecorationCards

class SelfDecorationInfoCardDefaultViewHolder(val binding: ItemSelfDecorationInfoCardDefaultBinding) : RecyclerView.ViewHolder(binding.root) {

    fun bind(model: DecorationCards.DefaultCard) {
        binding.titleView.text = model.title
        binding.descriptionView.text = model.description
        // isVisible set to false means GONE, so the decoration view takes no layout space when
        // showDecoration is false.
        binding.decorationView.isVisible = model.showDecoration
        // Selected cards get a highlight color, others stay transparent
        binding.root.setCardColors(2131099758, backgroundRes = if (model.isSelected) 2131099680 else android.R.color.transparent)
    }

    companion object {

        fun create(parent: ViewGroup): SelfDecorationInfoCardDefaultViewHolder {
            // attachToRoot is false because RecyclerView attaches item views itself, while passing
            // parent still lets the root's layout params resolve.
            return SelfDecorationInfoCardDefaultViewHolder(ItemSelfDecorationInfoCardDefaultBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        }
    }
}
