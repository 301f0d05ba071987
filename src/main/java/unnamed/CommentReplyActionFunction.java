/*
 * Function1 that receives a user uuid and opens a user screen from the context of the reply
 * holder's root view. Type 0 shows the user's badge dialog, and any other type opens the user
 * profile. Both branches return Unit.INSTANCE.
 */
package unnamed;

import com.velvoto.crucio.feature.comment2.reply.adapter.CommentReply2ItemViewHolder;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class CommentReplyActionFunction implements Function1 {
    public final byte type;
    public final CommentActionListener handler;
    public final CommentReply2ItemViewHolder holder;

    public CommentReplyActionFunction(CommentActionListener commentActionListener, CommentReply2ItemViewHolder commentReply2ItemViewHolder, byte type) {
        this.type = type;
        this.handler = commentActionListener;
        this.holder = commentReply2ItemViewHolder;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.type) {
            case 0:
                // The argument is cast to String, so any other type throws ClassCastException.
                String userUuid = (String) obj;
                CommentReply2ItemViewHolder.Companion companion = CommentReply2ItemViewHolder.Companion;
                UserNavigator.showUserBadgeDialog(this.holder.getBinding().root.getContext(), userUuid);
                return Unit.INSTANCE;
            default:
                String userUuid2 = (String) obj;
                CommentReply2ItemViewHolder.Companion companion2 = CommentReply2ItemViewHolder.Companion;
                UserNavigator.openUserProfile(this.holder.getBinding().root.getContext(), userUuid2);
                return Unit.INSTANCE;
        }
    }
}
