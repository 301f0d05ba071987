/*
 * Zero-argument action bound to a moment detail fragment, whose behavior is chosen by the type
 * byte given at construction. Types 0 and 1 both refresh the fragment's adapter, type 2 asks it to
 * load more, and any other value builds a new comment thread page adapter around a fresh comment
 * callback of the fragment.
 */
package unnamed;

import com.velvoto.crucio.feature.comment2.thread.adapter.CommentThreadPageAdapter;
import com.velvoto.crucio.feature.moment.detail2.MomentDetailFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class MomentDetailAction implements Function0 {

    public final byte type;

    public final MomentDetailFragment fragment;

    public MomentDetailAction(MomentDetailFragment momentDetailFragment, byte b) {
        this.type = b;
        this.fragment = momentDetailFragment;
    }

    @Override
    public final Object invoke() {
        MomentDetailFragment momentDetailFragment = this.fragment;
        switch (this.type) {
            case 0:
                MomentDetailFragment.Companion companion0 = MomentDetailFragment.Companion;
                momentDetailFragment.getAdapter().refresh();
                return Unit.INSTANCE;
            case 1:
                MomentDetailFragment.Companion companion1 = MomentDetailFragment.Companion;
                momentDetailFragment.getAdapter().refresh();
                return Unit.INSTANCE;
            case 2:
                MomentDetailFragment.Companion companion2 = MomentDetailFragment.Companion;
                momentDetailFragment.getAdapter().loadMore();
                return Unit.INSTANCE;
            default:
                MomentDetailFragment.Companion companion3 = MomentDetailFragment.Companion;
                // Unlike the other branches, this one returns the new adapter instead of Unit, so
                // callers get a real value only for types other than 0, 1 and 2.
                return new CommentThreadPageAdapter(momentDetailFragment.new CommentCallback(), 2, null, null, 12, null);
        }
    }
}
