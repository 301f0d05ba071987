/*
 * Zero-argument callback for the recommended-user screen that restarts loading and returns Unit.
 * Selectors 0 and 1 both call refresh on the view model's pager. Any other selector calls retry on
 * the fragment's adapter.
 */
package unnamed;

import com.velvoto.crucio.feature.profile.user_recommend.RecommendUserFragment;
import com.velvoto.crucio.feature.profile.user_recommend.RecommendUserViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class RecommendUserRetryAction implements Function0 {
    public final byte kind;
    public final RecommendUserFragment fragment;

    public RecommendUserRetryAction(RecommendUserFragment recommendUserFragment, byte kind) {
        this.kind = kind;
        this.fragment = recommendUserFragment;
    }

    @Override
    public final Object invoke() {
        byte kind = this.kind;
        RecommendUserFragment recommendUserFragment = this.fragment;
        switch (kind) {
            case 0:
                RecommendUserFragment.Companion companion = RecommendUserFragment.Companion;
                // The view model and the adapter are read from the fragment when the callback
                // runs, not when it is built, so it acts on whatever the fragment holds at that
                // moment.
                recommendUserFragment.getViewModel().getSkyPager().refresh();
                return Unit.INSTANCE;
            case 1:
                RecommendUserFragment.Companion companion2 = RecommendUserFragment.Companion;
                recommendUserFragment.getViewModel().getSkyPager().refresh();
                return Unit.INSTANCE;
            default:
                recommendUserFragment.getAdapter().retry();
                return Unit.INSTANCE;
        }
    }
}
