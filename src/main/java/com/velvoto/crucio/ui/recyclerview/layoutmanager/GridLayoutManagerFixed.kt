package com.velvoto.crucio.ui.recyclerview.layoutmanager

import android.content.Context
import android.util.Log
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * GridLayoutManager that survives the adapter and its data going out of step during a layout
 * pass ("Inconsistency detected"): the pass is dropped and logged instead of crashing.
 */
open class GridLayoutManagerFixed : GridLayoutManager {
    constructor(context: Context, spanCount: Int) : super(context, spanCount)

    constructor(context: Context, spanCount: Int, orientation: Int, reverseLayout: Boolean) :
        super(context, spanCount, orientation, reverseLayout)

    override fun onLayoutChildren(recycler: RecyclerView.Recycler, state: RecyclerView.State) {
        try {
            super.onLayoutChildren(recycler, state)
        } catch (e: IndexOutOfBoundsException) {
            Log.e("GridLayoutManagerFixed", "onLayoutChildren", e)
        }
    }
}
