/*
 * Reports scroll progress for a list laid out by a LinearLayoutManager. On downward scrolls it
 * reports each new last-visible position and signals onNearEnd once that position is within ten
 * items of the end. Upward and zero scrolls are ignored, and lastVisiblePosition keeps the same
 * position from being reported twice in a row.
 */
package com.velvoto.crucio.ui.story.story.tools;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class StoryScrollReadNextPageListener extends RecyclerView.OnScrollListener {
    /**
     * 最后的显示item的位置
     */
    public int lastVisiblePosition;
    public int lastItemCount;
    public final OnPageReadListener listener;

    public StoryScrollReadNextPageListener(@NonNull OnPageReadListener listener) {
        this.listener = listener;
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // dy > 0 向下滑动
        if (dy > 0) {
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            // With no layout manager there is nothing to measure, so the method returns here
            // instead of throwing.
            if (layoutManager == null) {
                return;
            }
            if(layoutManager instanceof LinearLayoutManager) {
                int itemCount = layoutManager.getItemCount();
                int visiblePosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();

                // Callbacks run only when the last visible position changes. Because
                // lastVisiblePosition starts at 0, a first report at position 0 is skipped.
                if (lastVisiblePosition != visiblePosition) {
                    listener.onVisiblePositionChanged(visiblePosition);
                    if (lastItemCount != itemCount) {
                        lastItemCount = itemCount;
                    }

                    // This condition holds once the last visible index reaches itemCount - 10. For
                    // example, with 50 items, position 40 fires (40 + 11 > 50) and 39 does not.
                    if (itemCount > 0 && visiblePosition + 11 > itemCount) {
                        listener.onNearEnd();
                    }

                    lastVisiblePosition = visiblePosition;
                }
            } else {
                throw new RuntimeException("layoutManager 只支持 LinearLayoutManager 类型");
            }
        }
    }

    public interface OnPageReadListener {
        /**
         * position是从0开始
         */
        void onVisiblePositionChanged(int position);

        /**
         * 已经接近底部 10 个item，可以加载更多数据
         */
        void onNearEnd();
    }
}
