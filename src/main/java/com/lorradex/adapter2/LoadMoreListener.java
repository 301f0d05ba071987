/*
 * Calls onLoadMore when a forward scroll comes to rest with the last item visible. onScrolled
 * remembers whether the latest movement was right or down. onScrollStateChanged checks that flag
 * and the last visible position once the list goes idle, so the subclass is asked at most once per
 * stop.
 */
package com.lorradex.adapter2;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import com.lorradex.meta.Metadata2;

/**
 * 职责: 加载更多监听器，监听滚动到底部的行为
 */
@Metadata2(version = {0, 1, 746, 32})
public abstract class LoadMoreListener extends RecyclerView.OnScrollListener {

    /**
     * 最近一次滚动是否向右或向下
     */
    public boolean scrolling = false;

    /**
     * 触发加载更多回调
     */
    public abstract void onLoadMore();

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // A zero or backward delta clears the flag, so a stop that follows it does not load more.
        scrolling = dx > 0 || dy > 0;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // 0 为空闲状态
        if (newState == 0) {
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            if (layoutManager == null) return;
            int totalItemCount = layoutManager.getItemCount();
            int lastVisibleItemPosition = findLastVisiblePosition(layoutManager);
            // The count guard matters for an empty list: with 0 items, count − 1 is −1, which
            // equals the −1 returned when no item is found.
            if (totalItemCount > 0 && scrolling && lastVisibleItemPosition == totalItemCount - 1) {
                onLoadMore();
            }
        }
    }

    /**
     * 查找最后一个可见项的位置
     */
    private int findLastVisiblePosition(RecyclerView.LayoutManager layoutManager) {
        // Each span has its own last visible item, so the largest one across spans is taken;
        // passing null lets the manager allocate the array. Managers of any other type return −1,
        // so they never trigger a load.
        if (layoutManager instanceof StaggeredGridLayoutManager) {
            int[] positions = ((StaggeredGridLayoutManager) layoutManager).findLastVisibleItemPositions((int[]) null);
            int max = -1;
            for (int pos : positions) {
                if (pos > max) max = pos;
            }
            return max;
        } else if (layoutManager instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        }
        return -1;
    }
}
