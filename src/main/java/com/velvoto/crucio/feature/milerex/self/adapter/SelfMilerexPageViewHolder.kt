/*
 * Wraps an ItemSelfMilerexPageBinding so the adapter can reach row views directly; create inflates
 * the layout with the parent's context and layout parameters, but the two-argument generated
 * inflate does not attach it.
 */
package com.velvoto.crucio.feature.milerex.self.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.databinding.ItemSelfMilerexPageBinding

class SelfMilerexPageViewHolder(val binding: ItemSelfMilerexPageBinding) : RecyclerView.ViewHolder(binding.root) {

    companion object {
        fun create(viewGroup: ViewGroup): SelfMilerexPageViewHolder {
            return SelfMilerexPageViewHolder(ItemSelfMilerexPageBinding.inflate(LayoutInflater.from(viewGroup.context), viewGroup))
        }
    }
}
