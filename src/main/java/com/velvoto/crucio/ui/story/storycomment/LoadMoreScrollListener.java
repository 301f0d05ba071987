/*
 * Starts loading the next page of comments when the list settles at its end and the adapter's
 * paging state allows another load.
 */
package com.velvoto.crucio.ui.story.storycomment;

import androidx.recyclerview.widget.RecyclerView;

final class LoadMoreScrollListener extends RecyclerView.OnScrollListener {
    final StoryCommentFragment fragment;

    LoadMoreScrollListener(StoryCommentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);

        int visibleItemCount = fragment.layoutManager.getItemCount();
        int firstVisibleItem = fragment.layoutManager.j();
        int totalItemCount = fragment.layoutManager.getChildCount();

        // Loads only when scrolling is idle, the list has items and j() plus the attached child
        // count reaches the item count. Example: 18 + 2 >= 20 loads, 15 + 2 does not.
        if (newState == RecyclerView.SCROLL_STATE_IDLE && visibleItemCount > 0 && (firstVisibleItem + totalItemCount) >= visibleItemCount && fragment.getCommentAdapter()
            .getLoadMoreImpl()
            .canLoadMore()) {
            // Set before the request; the fragment's comment callback clears it on success and on
            // error.
            fragment.getCommentAdapter().getLoadMoreImpl().setListLoading(true);
            fragment.loadComments(false);
        }
    }
}
