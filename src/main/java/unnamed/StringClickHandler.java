/*
 * Handles a string tapped in a dialogue comment row: classIds 0 and 1 open a user profile for it,
 * and any other value shows a user badge dialog for it. Each action runs only when the stored
 * CompositeListener is non-null, and the listener is only checked, never called; the context comes
 * from the view holder.
 */
package unnamed;

import android.content.Context;

import com.velvoto.crucio.feature.story3.dialogue_comment.render.Story3DialogueCommentViewHolder;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class StringClickHandler implements Function1 {
    public final byte classId;
    /**
     * May be null, in which case every tap is ignored and Unit is still returned.
     */
    public final CompositeListener callback;
    public final Story3DialogueCommentViewHolder holder;

    public StringClickHandler(CompositeListener compositeListener, Story3DialogueCommentViewHolder story3DialogueCommentViewHolder, byte classId) {
        this.classId = classId;
        this.callback = compositeListener;
        this.holder = story3DialogueCommentViewHolder;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.classId) {
            case 0:
                String str = (String) obj;
                Story3DialogueCommentViewHolder.Companion companion = Story3DialogueCommentViewHolder.Companion;
                // The string must be non-null: the cast and this getClass call reject null before
                // the listener check runs.
                str.getClass();
                CompositeListener compositeListener = this.callback;
                if (compositeListener != null) {
                    // Profile paths take their context from the holder's itemView.
                    Context context = this.holder.itemView.getContext();
                    context.getClass();
                    UserNavigator.openUserProfile(context, str);
                }
                return Unit.INSTANCE;
            case 1:
                String str2 = (String) obj;
                Story3DialogueCommentViewHolder.Companion companion2 = Story3DialogueCommentViewHolder.Companion;
                str2.getClass();
                CompositeListener compositeListener2 = this.callback;
                if (compositeListener2 != null) {
                    Context context2 = this.holder.itemView.getContext();
                    context2.getClass();
                    UserNavigator.openUserProfile(context2, str2);
                }
                return Unit.INSTANCE;
            default:
                String str3 = (String) obj;
                Story3DialogueCommentViewHolder.Companion companion3 = Story3DialogueCommentViewHolder.Companion;
                str3.getClass();
                CompositeListener compositeListener3 = this.callback;
                if (compositeListener3 != null) {
                    // The badge path takes its context from the binding's root view instead of
                    // itemView.
                    Context context3 = this.holder.getBinding().rootView.getContext();
                    context3.getClass();
                    UserNavigator.showUserBadgeDialog(context3, str3);
                }
                return Unit.INSTANCE;
        }
    }
}
