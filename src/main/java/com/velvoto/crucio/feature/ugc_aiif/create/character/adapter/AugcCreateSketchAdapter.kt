package com.velvoto.crucio.feature.ugc_aiif.create.character.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.databinding.ItemAugcCreateSketchBinding
import com.velvoto.crucio.ui.recyclerview.adapter.PageRecyclerDiffAdapter3
import kotlinx.coroutines.Job
import unnamed.UgcCharacterBean

/**
 * The characters of the create-sketch step (the preflight's list); a tap toggles a character in
 * [selectedItems] (uuids, in tap order) and tells [onSelectionChanged].
 */
class AugcCreateSketchAdapter(
    val onSelectionChanged: () -> Unit
) : PageRecyclerDiffAdapter3<UgcCharacterBean, RecyclerView.ViewHolder>() {
    val selectedItems = mutableListOf<String>()

    override fun createConcatConfig(): ConcatAdapter.Config = ConcatAdapter.Config.DEFAULT

    /** Replaces the list and clears the selection; join the job to read the new item count. */
    fun reset(list: List<UgcCharacterBean>): Job = launch {
        selectedItems.clear()
        replaceData(list)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return AugcCreateSketchViewHolder(ItemAugcCreateSketchBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as AugcCreateSketchViewHolder
        val character = getItem(position)
        holder.bind(character, character.uuid in selectedItems)
        holder.itemView.setOnClickListener {
            val uuid = character.uuid
            if (!selectedItems.remove(uuid)) {
                selectedItems.add(uuid)
            }
            val index = holder.bindingAdapterPosition
            if (index != RecyclerView.NO_POSITION) {
                notifyItemChanged(index)
            }
            onSelectionChanged()
        }
    }
}
