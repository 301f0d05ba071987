/*
 * Opens a discussion-related screen when a view is clicked, using the captured discussion and the
 * clicked view's context. Variant 1 opens the author's profile by author uuid, and 0 and every
 * other value open the discussion detail.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.velvoto.crucio.feature.discuss.adapter.viewholder.DiscussPageViewHolder;

/**
 * Each branch null-checks helper with getClass before navigating, so helper must be non-null even
 * though navigation takes only the context and the item.
 */
public final class DiscussItemClickListener implements View.OnClickListener {
    public final byte variant;
    public final ListDataCallback helper;
    public final DiscussComposite item;

    public DiscussItemClickListener(ListDataCallback listDataCallback, DiscussComposite discussComposite, byte variant) {
        this.variant = variant;
        this.helper = listDataCallback;
        this.item = discussComposite;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.variant) {
            case 0:
                DiscussComposite discussComposite = this.item;
                ListDataCallback listDataCallback = this.helper;
                CommonLikeBinder.Companion companion = CommonLikeBinder.Companion;
                // The context comes from the clicked view at click time, not from construction, so
                // it belongs to wherever the view is attached when tapped.
                Context context = view.getContext();
                context.getClass();
                listDataCallback.getClass();
                DiscussNavigator.openDiscussDetail(context, discussComposite);
                return;
            case 1:
                DiscussComposite discussComposite2 = this.item;
                ListDataCallback listDataCallback2 = this.helper;
                DiscussPageViewHolder.Companion companion3 = DiscussPageViewHolder.Companion;
                Context context2 = view.getContext();
                context2.getClass();
                // Only the author uuid is read from the discussion; the profile screen gets
                // nothing else from the item.
                String userUuid = discussComposite2.getDiscuss().getAuthorUuid();
                listDataCallback2.getClass();
                UserNavigator.openUserProfile(context2, userUuid);
                return;
            default:
                DiscussComposite discussComposite3 = this.item;
                ListDataCallback listDataCallback3 = this.helper;
                DiscussPageViewHolder.Companion companion4 = DiscussPageViewHolder.Companion;
                Context context3 = view.getContext();
                context3.getClass();
                listDataCallback3.getClass();
                DiscussNavigator.openDiscussDetail(context3, discussComposite3);
                return;
        }
    }
}
