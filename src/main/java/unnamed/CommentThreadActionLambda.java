/*
 * Handles a string tapped in a comment thread item, using the context of the view holder's bound
 * root view to navigate. Kind 0 treats the string as a user identifier and opens that user's
 * profile. Any other kind parses it as a URI and hands it to the deep-link router.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;

import com.velvoto.crucio.base.instances.DeepLinkRouter;

import com.velvoto.crucio.feature.comment2.thread.adapter.CommentThreadViewHolder;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class CommentThreadActionLambda implements Function1 {
    public final byte kind;
    public final CommentActionListener listener;
    public final CommentThreadViewHolder holder;

    public CommentThreadActionLambda(CommentActionListener commentActionListener, CommentThreadViewHolder commentThreadViewHolder, byte kind) {
        this.kind = kind;
        this.listener = commentActionListener;
        this.holder = commentThreadViewHolder;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // The cast throws ClassCastException if the argument is not a String.
        String it = (String) obj;
        switch (this.kind) {
            case 0:
                CommentThreadViewHolder.Companion companion = CommentThreadViewHolder.Companion;
                // The getClass calls throw NullPointerException on a null string, context or
                // listener, so nothing is opened in that case.
                it.getClass();
                Context context = this.holder.getBinding().root.getContext();
                context.getClass();
                this.listener.getClass();
                UserNavigator.openUserProfile(context, it);
                return Unit.INSTANCE;
            default:
                CommentThreadViewHolder.Companion companion2 = CommentThreadViewHolder.Companion;
                it.getClass();
                Context context2 = this.holder.getBinding().root.getContext();
                context2.getClass();
                this.listener.getClass();
                // Uri.parse does not validate the string, so malformed text still reaches the
                // router as a Uri.
                DeepLinkRouter.route(context2, Uri.parse(it));
                return Unit.INSTANCE;
        }
    }
}
