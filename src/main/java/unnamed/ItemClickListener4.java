/*
 * A single click listener whose kind byte, fixed at construction, sends a tap to one
 * StoryViewCallback method with data from the held StoryComposite. Kinds 0 and 3 both report a
 * comment click with the whole item. Kinds 1 and 4 pass the item's collection to two different
 * callbacks, kind 2 passes the author's name, and any other kind handles a subscribe tap. No
 * callback runs when the listener is null.
 */
package unnamed;

import android.view.View;

import com.velvoto.crucio.feature.story.story.adapter.viewholder.DialogFooterBar2ViewHolder;
import com.velvoto.crucio.feature.story.story.adapter.viewholder.DialogRelativeStoryViewHolder;
import com.velvoto.crucio.base.instances.AuthStore;

public final class ItemClickListener4 implements View.OnClickListener {
    public final StoryViewCallback listener;
    public final StoryComposite item;
    public final byte kind;

    public ItemClickListener4(StoryViewCallback storyViewCallback, StoryComposite storyComposite, byte b) {
        this.kind = b;
        this.listener = storyViewCallback;
        this.item = storyComposite;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                DialogFooterBar2ViewHolder.Companion companion = DialogFooterBar2ViewHolder.Companion;
                StoryViewCallback storyViewCallback = this.listener;
                if (storyViewCallback != null) {
                    storyViewCallback.onCommentClick(this.item);
                    return;
                }
                return;
            case 1:
                DialogFooterBar2ViewHolder.Companion companion2 = DialogFooterBar2ViewHolder.Companion;
                StoryViewCallback storyViewCallback2 = this.listener;
                if (storyViewCallback2 != null) {
                    storyViewCallback2.onReadItemSelected(this.item.getCollection());
                    return;
                }
                return;
            case 2:
                DialogFooterBar2ViewHolder.Companion companion3 = DialogFooterBar2ViewHolder.Companion;
                StoryViewCallback storyViewCallback3 = this.listener;
                if (storyViewCallback3 != null) {
                    storyViewCallback3.onTitleChanged(this.item.getAuthor().getName());
                    return;
                }
                return;
            case 3:
                StoryViewCallback storyViewCallback4 = this.listener;
                if (storyViewCallback4 != null) {
                    storyViewCallback4.onCommentClick(this.item);
                    return;
                }
                return;
            case 4:
                StoryViewCallback storyViewCallback5 = this.listener;
                if (storyViewCallback5 != null) {
                    storyViewCallback5.onItemShow(this.item.getCollection());
                    return;
                }
                return;
            default:
                DialogRelativeStoryViewHolder.Companion companion4 = DialogRelativeStoryViewHolder.Companion;
                // Default branch, the subscribe tap: login is checked first, and a logged-out user
                // gets onPageEnd with no report and no subscription change.
                boolean isLoggedIn = AuthStore.Companion.getInstance().isLoggedIn();
                StoryViewCallback storyViewCallback6 = this.listener;
                if (isLoggedIn) {
                    // The current state is read first so the report can carry the toggled value: a
                    // subscribed collection reports false.
                    boolean isSubscribed = this.item.getCollection().isSubscribed();
                    CollectionBean collection = this.item.getCollection();
                    // The analytics report is sent before, and regardless of, the callback, so it
                    // goes out even when the listener is null.
                    StoryAnalytics.reportStorySubscribeClick(collection.getUuid(), "作品底部", !isSubscribed);
                    if (storyViewCallback6 != null) {
                        // The value passed is the negation of the state, read again from the
                        // collection.
                        storyViewCallback6.onVisibilityChanged(!this.item.getCollection().isSubscribed());
                        return;
                    }
                    return;
                }
                if (storyViewCallback6 != null) {
                    storyViewCallback6.onPageEnd();
                    return;
                }
                return;
        }
    }
}
