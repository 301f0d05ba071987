/*
 * Serves as a no-argument callback for a candidate collection fragment, with the kind byte fixed
 * at construction choosing the action. Kind 0 refreshes the fragment's page loader, kind 1 asks it
 * to load a page, and any other kind builds a candidate adapter.
 */
package unnamed;

import com.velvoto.crucio.feature.ugc_aiif.candidate.AugcCollectionCandidateFragment;
import com.velvoto.crucio.feature.ugc_aiif.candidate.adapter.AugcCollectionCandidateAdapter;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class CandidateFragmentAction implements Function0 {
    public final byte kind;
    public final AugcCollectionCandidateFragment fragment;

    public CandidateFragmentAction(AugcCollectionCandidateFragment augcCollectionCandidateFragment, byte b) {
        this.kind = b;
        this.fragment = augcCollectionCandidateFragment;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                this.fragment.pageLoader.refresh(false);
                return Unit.INSTANCE;
            case 1:
                this.fragment.pageLoader.loadPage(this.fragment, null, null, false);
                return Unit.INSTANCE;
            // Unlike kinds 0 and 1, which return Unit, this branch returns the new adapter itself,
            // with clicks routed back to the same fragment through a DispatchingLambda of kind 4.
            default:
                AugcCollectionCandidateAdapter augcCollectionCandidateAdapter = new AugcCollectionCandidateAdapter();
                augcCollectionCandidateAdapter.clickListener = new DispatchingLambda(this.fragment, (byte) 4);
                return augcCollectionCandidateAdapter;
        }
    }
}
