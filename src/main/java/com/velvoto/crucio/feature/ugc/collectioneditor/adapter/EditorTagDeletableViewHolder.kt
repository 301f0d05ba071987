/*
 * Wraps the inflated tag item layout in a RecyclerView holder; the constructor is private, so
 * holders come only from create, which inflates against the parent.
 */
package com.velvoto.crucio.feature.ugc.collectioneditor.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.databinding.ItemMomentEditorTagBinding

class EditorTagDeletableViewHolder private constructor(
    binding: ItemMomentEditorTagBinding
) : RecyclerView.ViewHolder(binding.root) {

    companion object {
        fun create(parent: ViewGroup): EditorTagDeletableViewHolder {
            // Passing the parent with attachToRoot false applies its layout params while leaving
            // RecyclerView to attach the view itself.
            val binding = ItemMomentEditorTagBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return EditorTagDeletableViewHolder(binding)
        }
    }

}
