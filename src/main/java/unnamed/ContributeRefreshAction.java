/*
 * A no-argument function bound to the story-choosing fragment that either refreshes or retries its
 * paging adapter, depending on the kind, and returns Unit.
 */
package unnamed;

import com.velvoto.crucio.feature.contribute.submit.choosestory.ContributeChooseStoryPageFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ContributeRefreshAction implements Function0 {
    // Selects which of the merged function bodies this instance runs.
    public final byte kind;
    public final ContributeChooseStoryPageFragment fragment;

    public ContributeRefreshAction(ContributeChooseStoryPageFragment contributeChooseStoryPageFragment, byte kind) {
        this.kind = kind;
        this.fragment = contributeChooseStoryPageFragment;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Kinds 0 and 1 run the same refresh call, so either value gives a refresh; any other kind
        // calls retry instead.
        switch (this.kind) {
            case 0:
                this.fragment.getPagingAdapter().refresh();
                return Unit.INSTANCE;
            case 1:
                this.fragment.getPagingAdapter().refresh();
                return Unit.INSTANCE;
            default:
                this.fragment.getPagingAdapter().retry();
                return Unit.INSTANCE;
        }
    }
}
