/*
 * Asks a PageCallback for the next page when a staggered grid stops scrolling near its end. The
 * layout manager is cast to StaggeredGridLayoutManager unconditionally, so another type throws
 * ClassCastException on the first scroll-state change. One array sized to the span count is reused
 * across calls to receive the first completely visible position of each span.
 */
package com.velvoto.crucio.page;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import paging.PageCallback;

public class StaggeredGridLayoutPageScrollListener extends RecyclerView.OnScrollListener {
    public final PageCallback pageCallback;
    public int[] firstVisiblePositions;

    public StaggeredGridLayoutPageScrollListener(@NonNull PageCallback pageCallback) {
        this.pageCallback = pageCallback;
    }

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);

        StaggeredGridLayoutManager layoutManager = (StaggeredGridLayoutManager) recyclerView.getLayoutManager();
        if (newState == RecyclerView.SCROLL_STATE_IDLE && layoutManager != null) {
            int itemCount = layoutManager.getItemCount();
            int childCount = layoutManager.getChildCount();

            // The array is created on the first idle state and kept afterwards, so its length
            // stays the span count seen at that moment.
            if (firstVisiblePositions == null) {
                firstVisiblePositions = new int[layoutManager.getSpanCount()];
            }

            layoutManager.findFirstCompletelyVisibleItemPositions(firstVisiblePositions);

            // Only the first span's entry is compared. With 40 items, span 0 starting at 34 and 6
            // children, 6 + 34 = 40 triggers a load.
            if (itemCount > 0 && childCount + firstVisiblePositions[0] >= itemCount) {
                pageCallback.loadNextPage();
            }
        }
    }
}
