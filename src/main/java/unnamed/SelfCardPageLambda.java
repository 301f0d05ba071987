/*
 * Zero-argument callback bound to a self card page fragment, chosen by variant. Variant 0 reports
 * a load to the fragment's page loader with both data arguments null and the flag false. Variant 1
 * tells the loader that a reload has finished. Any other value builds a SelfCardPageAdapter whose
 * actions go to a SelfCardActionHandler for the same fragment.
 */
package unnamed;

import com.velvoto.crucio.feature.cards.self.page.SelfCardActionHandler;
import com.velvoto.crucio.feature.cards.self.page.SelfCardPageFragment;
import com.velvoto.crucio.feature.cards.self.page.adapter.SelfCardPageAdapter;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SelfCardPageLambda implements Function0 {
    public final byte variant;
    public final SelfCardPageFragment fragment;

    public SelfCardPageLambda(SelfCardPageFragment selfCardPageFragment, byte b) {
        this.variant = b;
        this.fragment = selfCardPageFragment;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                // The fragment is passed both as the receiver's owner and as the first argument of
                // onDataLoaded.
                this.fragment.getPageLoader().onDataLoaded(this.fragment, null, null, false);
                return Unit.INSTANCE;
            case 1:
                this.fragment.getPageLoader().finishReload();
                return Unit.INSTANCE;
            default:
                SelfCardPageFragment.Companion companion = SelfCardPageFragment.Companion;
                SelfCardPageAdapter selfCardPageAdapter = new SelfCardPageAdapter();
                // Each invocation creates a fresh adapter and handler, so the caller should invoke
                // it once and keep the result.
                selfCardPageAdapter.setActionHandler(new SelfCardActionHandler(this.fragment, (byte) 0));
                return selfCardPageAdapter;
        }
    }
}
