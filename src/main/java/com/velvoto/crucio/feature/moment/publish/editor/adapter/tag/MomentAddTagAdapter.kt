/*
 * Drives a RecyclerView section that holds either no row or a single add-tag row, and forwards
 * taps on that row to the callback given in the constructor. The row count depends only on
 * showAddTag, so the owner shows or hides the section through that flag.
 */
package com.velvoto.crucio.feature.moment.publish.editor.adapter.tag

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.databinding.ItemMomentEditorAddTagBinding

class MomentAddTagAdapter(val addTagListener: () -> Unit) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Setting this flag does not notify the RecyclerView by itself; the owner must refresh the
     * adapter afterwards for the row to appear or vanish.
     */
    var showAddTag = false

    override fun getItemCount(): Int {
        return if (showAddTag) 1 else 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as MomentAddTagViewHolder
        holder.itemView.setOnClickListener { addTagListener() }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return MomentAddTagViewHolder.create(parent)
    }

    class MomentAddTagViewHolder(binding: ItemMomentEditorAddTagBinding) : RecyclerView.ViewHolder(binding.root) {
        companion object {
            fun create(parent: ViewGroup): MomentAddTagViewHolder {
                return MomentAddTagViewHolder(ItemMomentEditorAddTagBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            }
        }
    }
}
