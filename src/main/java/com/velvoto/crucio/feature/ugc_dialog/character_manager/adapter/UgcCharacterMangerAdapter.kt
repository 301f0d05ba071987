package com.velvoto.crucio.feature.ugc_dialog.character_manager.adapter

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.feature.ugc_dialog.character_manager.domain.UgcCharacterEditableModel
import com.velvoto.crucio.feature.ugc_dialog.character_manager.isDivider
import unnamed.CharacterManagerCallback
import unnamed.MultiActionLongClickListener

/**
 * The character grid of the character manager / creator: one cell per character, divider cells
 * as empty filler. A tap edits and the delete button removes (through [listener]); a long press
 * is the merged MultiActionLongClickListener's character case, which starts a drag through
 * [dragStarter] while another character shares the role.
 */
class UgcCharacterMangerAdapter(
    val listener: CharacterManagerCallback
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    fun interface DragStarter {
        fun startDrag(holder: RecyclerView.ViewHolder)
    }

    var characterModels: List<UgcCharacterEditableModel> = emptyList()
        private set

    val items: List<UgcCharacterEditableModel>
        get() = characterModels

    /** The screen's drag start; the touch callback's drag-start form replaces it. */
    var dragStarter: DragStarter = DragStarter { listener.onStartDrag(it) }

    fun setCharacterModels(models: List<UgcCharacterEditableModel>) {
        characterModels = models.toList()
        notifyDataSetChanged()
    }

    fun load(models: List<UgcCharacterEditableModel>) {
        setCharacterModels(models)
    }

    /** Moves one cell (a drag step) and returns whether it moved. */
    fun move(fromPosition: Int, toPosition: Int): Boolean {
        if (fromPosition !in characterModels.indices || toPosition !in characterModels.indices) {
            return false
        }
        val list = characterModels.toMutableList()
        list.add(toPosition, list.removeAt(fromPosition))
        characterModels = list
        notifyItemMoved(fromPosition, toPosition)
        return true
    }

    fun getItem(position: Int): UgcCharacterEditableModel? = characterModels.getOrNull(position)

    override fun getItemCount(): Int = characterModels.size

    override fun getItemViewType(position: Int): Int =
        if (characterModels[position].isDivider) TYPE_DIVIDER else TYPE_CHARACTER

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == TYPE_DIVIDER) {
            return DividerViewHolder(View(parent.context).apply {
                layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1)
            })
        }
        return UgcCharacterManagerViewHolder.create(parent)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is UgcCharacterManagerViewHolder) {
            val model = characterModels[position]
            holder.bind(model, listener)
            holder.binding.root.setOnLongClickListener(MultiActionLongClickListener(model, this, holder, KIND_CHARACTER_LONG_CLICK))
        }
    }

    private class DividerViewHolder(view: View) : RecyclerView.ViewHolder(view)

    companion object {
        const val TYPE_CHARACTER = 0
        const val TYPE_DIVIDER = 1

        /** MultiActionLongClickListener's character case (its kinds 0-9 are other screens'). */
        private const val KIND_CHARACTER_LONG_CLICK: Byte = 10
    }
}
