package com.velvoto.crucio.ui.recyclerview.layoutmanager

import android.content.Context
import android.util.Log
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * LinearLayoutManager that survives the adapter and its data going out of step during a layout
 * pass ("Inconsistency detected"): the pass is dropped and logged instead of crashing.
 */
open class LinearLayoutManagerFixed @JvmOverloads constructor(
    context: Context,
    orientation: Int = RecyclerView.VERTICAL,
    reverseLayout: Boolean = false,
) : LinearLayoutManager(context, orientation, reverseLayout) {

    override fun onLayoutChildren(recycler: RecyclerView.Recycler, state: RecyclerView.State) {
        try {
            super.onLayoutChildren(recycler, state)
        } catch (e: IndexOutOfBoundsException) {
            Log.e("LinearLayoutManagerFixed", "onLayoutChildren", e)
        }
    }

    companion object {
        const val HORIZONTAL = RecyclerView.HORIZONTAL
    }
}
