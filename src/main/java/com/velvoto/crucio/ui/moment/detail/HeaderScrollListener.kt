/*
 * Reports to the callback, on every scroll event, whether the first item has scrolled at least one
 * header height out of view, measuring distance from that item's top edge.
 */
package com.velvoto.crucio.ui.moment.detail

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import unnamed.DimenUtils

class HeaderScrollListener(val toggleShowCallback: (Boolean) -> Unit) : RecyclerView.OnScrollListener() {
    val headerHeight: Int = DimenUtils.getDimensionPixelSize(App.getContext(), R.dimen.user_info_view_height)

    // Offset of the first item; once it has scrolled away, the header height is reported.
    fun getScrollOffset(recyclerView: RecyclerView): Int {
        // Throws ClassCastException unless the list uses a LinearLayoutManager.
        val layoutManager = recyclerView.layoutManager as LinearLayoutManager
        val firstPosition = layoutManager.findFirstVisibleItemPosition()
        if (firstPosition == 0) {
            layoutManager.findViewByPosition(firstPosition)?.let {
                // Here firstPosition is 0, so this is just -top: top -120 gives 120.
                return firstPosition * it.height - it.top
            }
        } else if (firstPosition > 0) {
            return headerHeight
        }
        // Reached for an empty list (position -1) or an unfound view.
        return 0
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        val totalScrollHeight = getScrollOffset(recyclerView)
        // With headerHeight 200, offset 120 passes false and 200 passes true.
        toggleShowCallback.invoke(totalScrollHeight >= headerHeight)
    }
}
