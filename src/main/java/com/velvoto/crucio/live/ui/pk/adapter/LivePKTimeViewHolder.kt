/*
 * Holds one row of the PK time list and shows an ItemModel's title as the row's text. create
 * inflates the binding, and bind fills it each time the row is reused.
 */
package com.velvoto.crucio.live.ui.pk.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.databinding.ItemLivePkTimeBinding
import com.velvoto.crucio.live.ui.pk.LivePKTimeDialog

class LivePKTimeViewHolder(val binding: ItemLivePkTimeBinding) : RecyclerView.ViewHolder(binding.root) {
    fun bind(item: LivePKTimeDialog.ItemModel) {
        binding.root.text = item.title
    }

    companion object {
        fun create(parent: ViewGroup): LivePKTimeViewHolder {
            // The parent is passed so the root gets its layout params, while attachToRoot is false
            // because RecyclerView attaches rows itself.
            val binding = ItemLivePkTimeBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return LivePKTimeViewHolder(binding)
        }
    }
}
