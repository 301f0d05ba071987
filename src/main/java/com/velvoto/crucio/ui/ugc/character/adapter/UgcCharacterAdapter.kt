/*
 * Feeds a character editing grid. Adapter positions map straight onto indices of items, and one
 * trailing add tile follows them, so getItemCount is items.size + 1. The tile kind comes from the
 * position alone, and editor holders receive items[position]. The mutators change items and send
 * the narrowest matching notify call, and the GridLayoutManager captured on attach lets
 * updateAvatar scroll.
 */
package com.velvoto.crucio.ui.ugc.character.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import pd.EditableCharacter as EditableBean

class UgcCharacterAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val items: MutableList<EditableBean> = mutableListOf()
    private var layoutManager: GridLayoutManager? = null
    /**
     * Exposes the live backing list typed as read-only, so later edits show through it.
     */
    val editableList: List<EditableBean> get() = items

    /**
     * Example with four items: the count is 5, so position 0 is Header, 1 is LeftEditor, 2 is
     * RightEditor, 3 is LeftEditor and 4 (equal to items.size) is Add. The position 2 check runs
     * before the size check.
     */
    override fun getItemViewType(position: Int): Int {
        if (position == 0) {
            return ItemViewType.Header.ordinal
        }

        val len = items.size
        if (position == 2) {
            return ItemViewType.RightEditor.ordinal
        }
        return if (position < len) {
            ItemViewType.LeftEditor.ordinal
        } else {
            ItemViewType.Add.ordinal
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            ItemViewType.Header.ordinal -> {
                UgcCharacterHeaderViewHolder.create(parent)
            }

            ItemViewType.LeftEditor.ordinal,
            ItemViewType.RightEditor.ordinal -> {
                UgcCharacterEditorViewHolder.create(parent)
            }

            else -> {
                UgcCharacterAddViewHolder.create(parent)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder.itemViewType) {
            ItemViewType.LeftEditor.ordinal -> {
                (holder as UgcCharacterEditorViewHolder).bind(items[position], position, true)
            }

            ItemViewType.RightEditor.ordinal -> {
                (holder as UgcCharacterEditorViewHolder).bind(items[position], position, false)
            }

            // The listener is set again on every bind. Header has no branch because its layout
            // needs no data.
            ItemViewType.Add.ordinal -> {
                (holder as UgcCharacterAddViewHolder).itemView.setOnClickListener {
                    appendAddButton()
                }
            }
        }
    }

    override fun getItemCount(): Int {
        return items.size + 1
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        layoutManager = recyclerView.layoutManager as? GridLayoutManager
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        layoutManager = null
    }

    @Synchronized
    fun setItems(editableList: List<EditableBean>) {
        if (items.size > 0) {
            items.clear()
        }

        items.addAll(editableList)
        notifyDataSetChanged()
    }

    @Synchronized
    private fun appendAddButton() {
        // The old size becomes the new item's index, which the Add tile held until now.
        val pos = items.size
        items.add(EditableBean(type = ItemViewType.RightEditor.ordinal))
        notifyItemInserted(pos)
    }

    @Synchronized
    fun removeBean(editableBean: EditableBean) {
        // The index is taken before removal because it no longer exists afterwards. An unknown
        // bean makes remove return false, and nothing is notified.
        val pos = items.indexOf(editableBean)
        if (items.remove(editableBean)) {
            notifyItemRemoved(pos)
        }
    }

    @Synchronized
    fun updateAvatar(avatarPath: String, pos: Int) {
        if (pos in items.indices) {
            val bean = items[pos]
            bean.avatarPath = avatarPath
            bean.isUploaded = false

            notifyItemChanged(pos)
            // Scrolls only when the RecyclerView uses a GridLayoutManager, because the field is
            // null otherwise.
            layoutManager?.scrollToPositionWithOffset(pos, 0)
        }
    }

    /**
     * Ordinals serve as view type ints and as the type value stored by appendAddButton, so
     * reordering the entries changes both.
     */
    enum class ItemViewType {
        Header,

        LeftEditor,

        RightEditor,

        Add,
    }
}
