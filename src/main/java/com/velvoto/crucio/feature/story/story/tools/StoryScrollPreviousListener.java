/*
 * Asks for the previous page of a RecyclerView list when its first item, position 0, is visible.
 * onScrolled stores in scrolledUp whether the latest scroll delta pointed upward, and
 * onScrollStateChanged reads that flag once scrolling comes to rest. onScrolled also fires the
 * callback on its own for zero-distance calls. Layout managers other than LinearLayoutManager are
 * only logged.
 */
package com.velvoto.crucio.feature.story.story.tools;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import unnamed.Logger2;
import unnamed.PreviousPageCallback;

public class StoryScrollPreviousListener extends RecyclerView.OnScrollListener {
    public final PreviousPageCallback previousCallback;
    /**
     * Set on each onScrolled call that reaches its end: true when the last vertical delta was
     * negative.
     */
    public boolean scrolledUp;

    public StoryScrollPreviousListener(PreviousPageCallback previousCallback) {
        this.previousCallback = previousCallback;
    }

    @Override
    public final void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);

        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // Only the moment scrolling stops is checked, not every frame during a drag or fling.
        if (newState == RecyclerView.SCROLL_STATE_IDLE && layoutManager != null) {
            // 向上滑动停止且首项可见时加载上一页
            if (scrolledUp) {
                if (layoutManager instanceof LinearLayoutManager linearLayoutManager) {
                    int position = linearLayoutManager.findFirstVisibleItemPosition();
                    // findFirstVisibleItemPosition returns -1 for an empty list, so an empty list
                    // never triggers a load.
                    if (position == 0) {
                        previousCallback.onLoadPrevious();
                    }
                } else {
                    Logger2.log("layoutManager 只支持 LinearLayoutManager 类型");
                }
            }
        }
    }

    /**
     * 没有实际滑动距离时（如布局刷新），首项可见即加载上一页
     */
    @Override
    public final void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        if (dx == 0 && dy == 0) {
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            if (layoutManager instanceof LinearLayoutManager linearLayoutManager) {
                int position = linearLayoutManager.findFirstVisibleItemPosition();
                if (position == 0) {
                    previousCallback.onLoadPrevious();
                }
            } else {
                Logger2.log("layoutManager 只支持 LinearLayoutManager 类型");
                // Returning here skips the scrolledUp update below for unsupported layout
                // managers.
                return;
            }
        }

        // For example, dy = -12 sets the flag to true, and a later zero-delta call resets it to
        // false.
        scrolledUp = dy < 0;
    }

}
