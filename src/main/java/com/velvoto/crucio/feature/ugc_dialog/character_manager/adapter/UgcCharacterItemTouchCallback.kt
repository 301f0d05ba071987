package com.velvoto.crucio.feature.ugc_dialog.character_manager.adapter

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.feature.ugc_dialog.character_manager.isDivider
import com.velvoto.crucio.feature.ugc_dialog.character_manager.isRightPosition

/**
 * Drag to reorder in the character grid. Drags start from the adapter's long press (not from the
 * helper's own long press); a character moves only among the characters of its own side, never
 * onto a divider. [onMoved] hands each step's (from, to) on (the manager keeps its list in
 * order); the drag-start form hands the drag starter to the adapter.
 */
class UgcCharacterItemTouchCallback(
    private val adapter: UgcCharacterMangerAdapter,
    private val onMoved: ((Int, Int) -> Unit)?
) : ItemTouchHelper.Callback() {

    constructor(adapter: UgcCharacterMangerAdapter, startDrag: (RecyclerView.ViewHolder) -> Unit) : this(adapter, null) {
        adapter.dragStarter = UgcCharacterMangerAdapter.DragStarter(startDrag)
    }

    override fun isLongPressDragEnabled(): Boolean = false

    override fun isItemViewSwipeEnabled(): Boolean = false

    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
        val model = adapter.getItem(viewHolder.bindingAdapterPosition)
        if (model == null || model.isDivider) {
            return makeMovementFlags(0, 0)
        }
        val dragFlags = ItemTouchHelper.UP or ItemTouchHelper.DOWN or ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT
        return makeMovementFlags(dragFlags, 0)
    }

    override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
        val fromPosition = viewHolder.bindingAdapterPosition
        val toPosition = target.bindingAdapterPosition
        val from = adapter.getItem(fromPosition) ?: return false
        val to = adapter.getItem(toPosition) ?: return false
        if (to.isDivider || from.isRightPosition != to.isRightPosition) {
            return false
        }
        if (!adapter.move(fromPosition, toPosition)) {
            return false
        }
        onMoved?.invoke(fromPosition, toPosition)
        return true
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
    }
}
