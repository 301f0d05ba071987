/*
 * Calls onReachedTop when a list laid out by a LinearLayoutManager shows position 0 as its first
 * visible item. onScrolled records whether the latest scroll step moved upward, and
 * onScrollStateChanged uses that flag once scrolling settles to idle. A zero-delta onScrolled,
 * which RecyclerView sends after layout changes, also checks for the top. Any other layout manager
 * type makes either check throw a RuntimeException.
 */
package com.velvoto.crucio.ui.story.story.tools;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class StoryScrollPreviousListener extends RecyclerView.OnScrollListener {
    public final OnReachedTopListener listener;
    /**
     * 记录标志位--用于判断滚动方向
     */
    public boolean isScrollingUp;

    public StoryScrollPreviousListener(OnReachedTopListener listener) {
        this.listener = listener;
    }

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();

        // 通过标志位来判断滚动的方向: 向上滚动
        if (RecyclerView.SCROLL_STATE_IDLE == newState && layoutManager != null && isScrollingUp) {
            if (layoutManager instanceof LinearLayoutManager) {
                // 获取第一个可见的item的位置
                int firstVisibleItemPosition = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
                if (firstVisibleItemPosition == 0) {
                    listener.onReachedTop();
                }
            } else {
                throw new RuntimeException("layoutManager 只支持 LinearLayoutManager 类型");
            }
        }
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        // With both deltas zero, no user scroll took place. Checking here lets a list that is laid
        // out already at position 0 report reaching the top.
        if (dx == 0 && dy == 0) {
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            if (layoutManager instanceof LinearLayoutManager) {
                if (((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition() == 0) {
                    listener.onReachedTop();
                }
            } else {
                throw new RuntimeException("layoutManager 只支持 LinearLayoutManager 类型");
            }
        }
        // dy > 0 向下滑动
        // dy < 0 向上滑动
        isScrollingUp = dy < 0;
    }

    public interface OnReachedTopListener {
        void onReachedTop();
    }
}
