package unnamed;

import android.view.View;

import kotlin.jvm.functions.Function2;

/**
 * The like and more buttons of the common like layout, one class for several holders; the kind
 * picks the case. 0: a discuss's like button hands the ListDataCallback the discuss's current liked
 * state (setVisible(uuid, liked)), which the discussion screens pass on to DiscussionApi.toggleLike; 1: a discuss's more
 * button hands the callback the discuss's menu items (CommonLikeBinder.buildItems); 10: a comment's
 * like button calls the holder's like action with (uuid, current liked state), the form of the
 * screens' onLikeComment(uuid, like), whose APIs send unlike for a liked comment.
 */
public final class LikeClickListener implements View.OnClickListener {
    public final Object callback;
    public final Object item;
    public final byte kind;

    public LikeClickListener(Object callback, Object item, byte kind) {
        this.callback = callback;
        this.item = item;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                DiscussBean discuss = (DiscussBean) this.item;
                ((ListDataCallback) this.callback).setVisible(discuss.getUuid(), discuss.getLiked());
                return;
            }
            case 1: {
                DiscussBean discuss = (DiscussBean) this.item;
                ((ListDataCallback) this.callback).setItems(CommonLikeBinder.Companion.buildItems(discuss));
                return;
            }
            case 10: {
                CommentBean comment = (CommentBean) this.item;
                ((Function2) this.callback).invoke(comment.getUuid(), comment.getLiked());
                return;
            }
            default:
                throw new IllegalStateException("LikeClickListener: unknown kind " + this.kind);
        }
    }
}
