/*
 * On each adapter update, stores the position in the fragment's currentPosition and shows
 * bottomView only when the list item at that position is a FeedItem2 with showMore set.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.velvoto.crucio.feature.moment.publish.story.recommend.MomentEditorStoryRecommendFragment;

import kotlin.collections.CollectionsKt;

public final class RecommendItemVisibilityListener implements AdapterUpdateListener {
    public final MomentEditorStoryRecommendFragment fragment;

    public RecommendItemVisibilityListener(MomentEditorStoryRecommendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onAdapterUpdate(int position, RecyclerView.Adapter adapter) {
        // adapter.getClass() throws NullPointerException on a null adapter, and view.getClass()
        // below does the same for bottomView.
        adapter.getClass();
        MomentEditorStoryRecommendFragment fragment = this.fragment;

        fragment.currentPosition = position;

        // Hidden unless the item at this position is a FeedItem2 with showMore set
        View view = fragment.getBinding().bottomView;
        view.getClass();
        // getOrNull gives null for a position outside the list, so an out-of-range position hides
        // the view instead of throwing.
        Object obj = CollectionsKt.getOrNull(fragment.listAdapter.items, position);
        FeedItem.FeedItem2 feedItem2 = obj instanceof FeedItem.FeedItem2 ? (FeedItem.FeedItem2) obj : null;
        boolean hidden = feedItem2 != null ? !feedItem2.showMore : true;
        // 8 is View.GONE and 0 is View.VISIBLE.
        view.setVisibility(hidden ? 8 : 0);
    }
}
