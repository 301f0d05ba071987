/*
 * Asks a PageCallback for the next page when a list stops scrolling near its end. On each change
 * to the idle state, it adds the number of attached children to the first visible position. When
 * that sum reaches the adapter's item count, it calls loadNextPage. Nothing happens while the list
 * is dragging or settling.
 */
package com.velvoto.crucio.page;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import paging.PageCallback;

public class LinearLayoutPageScrollListener extends RecyclerView.OnScrollListener {
    public final PageCallback pageCallback;

    public LinearLayoutPageScrollListener(@NonNull PageCallback pageCallback) {
        this.pageCallback = pageCallback;
    }

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);

        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (newState == RecyclerView.SCROLL_STATE_IDLE && layoutManager != null) {
            // GridLayoutManager extends LinearLayoutManager, so grid lists also pass this check;
            // only managers outside that hierarchy reach the exception.
            if (layoutManager instanceof LinearLayoutManager) {
                int itemCount = layoutManager.getItemCount();
                int firstPosition = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
                int childCount = layoutManager.getChildCount();

                // With 20 items, first visible position 15 and 5 children, 5 + 15 = 20 reaches the
                // count and a page load is requested.
                if (itemCount > 0 && childCount + firstPosition >= itemCount) {
                    pageCallback.loadNextPage();
                }
            } else {
                throw new RuntimeException("layoutManager 只支持 LinearLayoutManager 类型");
            }
        }
    }
}
