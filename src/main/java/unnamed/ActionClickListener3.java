/*
 * Click handler that rebuilds an action list on every click and dispatches it. It passes the
 * captured feed item, config and flag to CommonLikePanel.Companion.buildActions and hands the
 * result to the target's dispatch. All five values are fixed when the listener is built, and
 * nothing is read from the clicked view.
 */
package unnamed;

import android.view.View;

public final class ActionClickListener3 implements View.OnClickListener {
    public final byte kind;
    public final DiscussTarget target;
    public final MomentFeedItem item;
    public final MomentConfig config;
    public final boolean flag;

    /**
     * The kind byte comes last in the argument list but is stored first. Its value is not checked
     * here, so any byte is accepted.
     */
    public ActionClickListener3(DiscussTarget target, MomentFeedItem item, MomentConfig config, boolean flag,
                                byte kind) {
        this.kind = kind;
        this.target = target;
        this.item = item;
        this.config = config;
        this.flag = flag;
    }

    @Override
    public final void onClick(View v) {
        byte kind = this.kind;
        boolean flag = this.flag;
        MomentConfig config = this.config;
        MomentFeedItem item = this.item;
        DiscussTarget target = this.target;
        // Every branch, default included, makes the same buildActions call with the same three
        // arguments, so the outcome is the same whatever kind holds. Giving one kind different
        // behaviour means changing only its own case.
        switch (kind) {
            case 0:
                target.dispatch(CommonLikePanel.Companion.buildActions(item, config, flag));
                return;
            case 1:
                target.dispatch(CommonLikePanel.Companion.buildActions(item, config, flag));
                return;
            case 2:
                target.dispatch(CommonLikePanel.Companion.buildActions(item, config, flag));
                return;
            case 3:
                target.dispatch(CommonLikePanel.Companion.buildActions(item, config, flag));
                return;
            case 4:
                target.dispatch(CommonLikePanel.Companion.buildActions(item, config, flag));
                return;
            case 5:
                target.dispatch(CommonLikePanel.Companion.buildActions(item, config, flag));
                return;
            case 6:
                target.dispatch(CommonLikePanel.Companion.buildActions(item, config, flag));
                return;
            case 7:
                target.dispatch(CommonLikePanel.Companion.buildActions(item, config, flag));
                return;
            default:
                target.dispatch(CommonLikePanel.Companion.buildActions(item, config, flag));
                return;
        }
    }
}
