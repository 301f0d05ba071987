/*
 * Flow collector that relabels the next-step button of the recommended-users screen from the
 * current set of selected users. An empty set shows the plain enter label, and any selection shows
 * the label that also mentions following.
 */
package unnamed;

import com.velvoto.crucio.feature.login.recommend.LandingRecommendUserFragment;

import java.util.Set;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class RecommendSetCollector implements FlowCollector {
    public RecommendSetCollector(LandingRecommendUserFragment landingRecommendUserFragment) {
        this.fragment = landingRecommendUserFragment;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        Set set = (Set) obj;
        LandingRecommendUserFragment.Companion companion = LandingRecommendUserFragment.Companion;
        LandingRecommendUserFragment landingRecommendUserFragment = this.fragment;
        // Only emptiness matters here; the number of elements or which ones are in the set does
        // not change the text.
        landingRecommendUserFragment.getBinding().nextStepView.setText(set.isEmpty() ? "进入示例书城" : "关注并进入示例书城");
        return Unit.INSTANCE;
    }

    public final LandingRecommendUserFragment fragment;
}
