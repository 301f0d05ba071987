/*
 * Runs one of three actions for a LandingRecommendUserFragment, chosen by the byte fixed at
 * construction.
 */
package unnamed;

import com.velvoto.crucio.feature.login.recommend.LandingRecommendUserFragment;
import com.velvoto.crucio.feature.login.recommend.adapter.LandingRecommendUserAdapter;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

// One class for several fragment callbacks; actionId picks which one runs.
public final class LandingRecommendUserAction implements Function0 {
    public final byte actionId;
    public final LandingRecommendUserFragment fragment;

    public LandingRecommendUserAction(LandingRecommendUserFragment fragment, byte actionId) {
        this.actionId = actionId;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        // Ids 0 and 1 act on the fragment's loaders and return Unit; every other id instead
        // returns a new LandingRecommendUserAdapter wired to an ActionCallback with id 27, so
        // callers must expect that return type.
        switch (actionId) {
            case 0:
                fragment.getViewModel().listLoader.retry();
                return Unit.INSTANCE;
            case 1:
                fragment.getPageLoader().refresh();
                return Unit.INSTANCE;
            default:
                return new LandingRecommendUserAdapter(new ActionCallback(fragment, (byte) 27));
        }
    }
}
