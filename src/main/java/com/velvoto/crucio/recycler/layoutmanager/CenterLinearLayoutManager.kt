package com.velvoto.crucio.recycler.layoutmanager

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import unnamed.CenterSmoothScroller

/**
 * A linear list whose smooth scroll brings the target item to rest centred in the list.
 */
open class CenterLinearLayoutManager @JvmOverloads constructor(
    context: Context,
    orientation: Int = RecyclerView.VERTICAL,
    reverseLayout: Boolean = false,
) : LinearLayoutManagerFixed(context, orientation, reverseLayout) {

    override fun smoothScrollToPosition(recyclerView: RecyclerView, state: RecyclerView.State?, position: Int) {
        val scroller = CenterSmoothScroller(recyclerView.context)
        scroller.targetPosition = position
        startSmoothScroll(scroller)
    }
}
