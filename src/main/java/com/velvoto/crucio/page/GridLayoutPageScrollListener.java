/*
 * Asks a PageCallback for the next page when a RecyclerView with a GridLayoutManager stops
 * scrolling with its last item on screen. Each time the scroll state becomes idle, it compares the
 * first visible position plus the number of attached children to the adapter's item count.
 */
package com.velvoto.crucio.page;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import paging.PageCallback;

public class GridLayoutPageScrollListener extends RecyclerView.OnScrollListener {
    public final PageCallback pageCallback;

    public GridLayoutPageScrollListener(@NonNull PageCallback pageCallback) {
        this.pageCallback = pageCallback;
    }

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);

        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (newState == RecyclerView.SCROLL_STATE_IDLE && layoutManager != null) {
            if (layoutManager instanceof GridLayoutManager) {
                int itemCount = layoutManager.getItemCount();
                int firstPosition = ((GridLayoutManager) layoutManager).findFirstVisibleItemPosition();
                int childCount = layoutManager.getChildCount();

                // For example, 30 items with the first visible item at position 22 and 8 attached
                // children gives 30 >= 30, so a load is requested. An empty list never triggers
                // one.
                if (itemCount > 0 && childCount + firstPosition >= itemCount) {
                    pageCallback.loadNextPage();
                }
            } else {
                // Any other non-null layout manager throws once scrolling goes idle, so this
                // listener must only be attached to grid lists.
                throw new RuntimeException("layoutManager 只支持 GridLayoutManager 类型");
            }
        }
    }
}
