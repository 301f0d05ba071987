/*
 * Delivers values to a Story3DialogueCommentPageFragment, with the kind byte choosing how. Kind 0
 * turns an integer count into text through the page's view model and sets that text on a view
 * reached through the page's binding. Every other kind forwards a DialogCommentCounts object to
 * the tab view model.
 */
package unnamed;

import com.velvoto.crucio.feature.story3.dialogue_comment.comments.Story3DialogueCommentPageFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class DialogueCommentCallback implements Function1<Object, Unit> {
    public final byte kind;
    public final Story3DialogueCommentPageFragment fragment;

    public DialogueCommentCallback(final Story3DialogueCommentPageFragment fragment, final byte kind) {
        super();
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final Unit invoke(final Object value) {
        switch(this.kind) {
            case 0: {
                // A non-Integer value fails the cast, and a null value fails on unboxing.
                final int count = ((Integer)value).intValue();
                Story3DialogueCommentPageFragment.Companion companion = Story3DialogueCommentPageFragment.Companion;
                final Story3DialogueCommentPageFragment page = this.fragment;
                // The page's binding has no header and its view model no getCountText in the tree, and no code builds this kind: bound by name as written.
                ((android.widget.TextView) LibraryLambdasKt.readFieldByName(page.getBinding(), "header", "countView")).setText((CharSequence) LibraryLambdasKt.callLibraryLambda(page.getViewModel().getClass().getName(), "getCountText", page.getViewModel(), count));
                return Unit.INSTANCE;
            }
            default: {
                final DialogCommentCounts counts = (DialogCommentCounts)value;
                // A null counts object throws NullPointerException here, before the view model is
                // touched.
                counts.getClass();
                Story3DialogueCommentPageFragment.Companion companion = Story3DialogueCommentPageFragment.Companion;
                this.fragment.getTabViewModel().updateCounts(counts);
                return Unit.INSTANCE;
            }
        }
    }
}
