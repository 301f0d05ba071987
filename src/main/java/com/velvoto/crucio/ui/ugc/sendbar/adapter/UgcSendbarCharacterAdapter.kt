/*
 * Shows a send bar row whose first item is an add action, followed by one item per character, in a
 * normal or mini layout fixed at construction. Position 0 maps to the action type and every later
 * position to a character at list index position minus one, which is why the item count is the
 * list size plus one. The host hands in three callbacks through setListeners: one supplies the
 * current character, used to mark the matching item as selected while binding, and the other two
 * receive clicks on the add item and on a character.
 */
package com.velvoto.crucio.ui.ugc.sendbar.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.R
import unnamed.CharacterBean

class UgcSendbarCharacterAdapter(
    private val list: List<CharacterBean>,
    private val miniStyle: Boolean
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * All three callbacks stay null until setListeners runs; until then clicks do nothing and no
     * character shows as selected.
     */
    private var currentCharacterProvider: (() -> CharacterBean?)? = null
    private var characterManagerClickListener: (() -> Unit)? = null
    private var characterClickListener: ((CharacterBean, Int) -> Unit)? = null

    /**
     * The type depends only on position, so the add item stays at index 0 however the list
     * changes.
     */
    override fun getItemViewType(position: Int): Int {
        return if (position == 0) {
            ITEM_ACTION
        } else {
            ITEM_CHARACTER
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == ITEM_ACTION) {
            val view = LayoutInflater.from(parent.context).inflate(
                if (miniStyle) {
                    R.layout.item_ugc_sendbar_character_add_mini
                } else {
                    R.layout.item_ugc_sendbar_character_add
                },
                parent,
                false
            )
            return UgcSendBarAddViewHolder(view)
        } else {
            val view = LayoutInflater.from(parent.context).inflate(
                if (miniStyle) {
                    R.layout.item_ugc_senbar_character_mini
                } else {
                    R.layout.item_ugc_senbar_character
                },
                parent,
                false
            )
            return UgcSendbarCharacterViewHolder(view)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder.itemViewType) {
            ITEM_ACTION -> {
                holder as UgcSendBarAddViewHolder
                // Recycled holders keep old listeners, so the click is wired again on every bind.
                holder.itemView.setOnClickListener { onAddClick(it) }
            }
            ITEM_CHARACTER -> {
                // the first position is the add button, characters start at 1
                val character = list[position - 1]
                holder as UgcSendbarCharacterViewHolder
                holder.bind(character)
                // Selection is worked out only while binding, so a change of current character
                // shows only after the adapter rebinds the rows. With no provider or no current
                // character the uuid is compared against null.
                holder.itemView.isSelected = character.uuid == currentCharacterProvider?.invoke()?.uuid
                holder.itemView.setOnClickListener { onCharacterClick(character, holder, it) }
            }
        }
    }

    private fun onAddClick(view: View) {
        characterManagerClickListener?.invoke()
    }

    private fun onCharacterClick(character: CharacterBean, holder: RecyclerView.ViewHolder, view: View) {
        // The position passed on counts the add item, so the character at list index 0 arrives as
        // position 1.
        characterClickListener?.invoke(character, holder.adapterPosition)
    }

    /**
     * An empty list still yields one item, the add action.
     */
    override fun getItemCount() = list.size + 1

    fun setListeners(
        currentCharacterProvider: () -> CharacterBean?,
        characterManagerClickListener: () -> Unit,
        characterClickListener: (CharacterBean, Int) -> Unit
    ) {
        this.currentCharacterProvider = currentCharacterProvider
        this.characterManagerClickListener = characterManagerClickListener
        this.characterClickListener = characterClickListener
    }

    companion object {
        private const val ITEM_ACTION = 0
        private const val ITEM_CHARACTER = 1
    }
}
