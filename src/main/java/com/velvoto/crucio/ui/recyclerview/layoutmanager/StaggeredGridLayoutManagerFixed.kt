package com.velvoto.crucio.ui.recyclerview.layoutmanager

import android.util.Log
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

/**
 * StaggeredGridLayoutManager that survives the adapter and its data going out of step during a
 * layout pass ("Inconsistency detected"): the pass is dropped and logged instead of crashing.
 */
open class StaggeredGridLayoutManagerFixed(spanCount: Int, orientation: Int) :
    StaggeredGridLayoutManager(spanCount, orientation) {

    override fun onLayoutChildren(recycler: RecyclerView.Recycler, state: RecyclerView.State) {
        try {
            super.onLayoutChildren(recycler, state)
        } catch (e: IndexOutOfBoundsException) {
            Log.e("StaggeredGridLayoutManagerFixed", "onLayoutChildren", e)
        }
    }

    companion object {
        const val VERTICAL = RecyclerView.VERTICAL
    }
}
