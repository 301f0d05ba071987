/*
 * No-argument action for the self Milerex page. Bytes 0 and 1 both reload the view model's list
 * source, and every other value asks the fragment's page loader to load more. Each branch returns
 * Unit.
 */
package unnamed;

import com.velvoto.crucio.feature.milerex.self.SelfMilerexPageFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SelfMilerexRefreshAction implements Function0 {
    public final byte field;
    public final SelfMilerexPageFragment fragment;

    public SelfMilerexRefreshAction(SelfMilerexPageFragment selfMilerexPageFragment, byte b) {
        this.field = b;
        this.fragment = selfMilerexPageFragment;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.field) {
            case 0: {
                SelfMilerexPageFragment.Companion companion = SelfMilerexPageFragment.Companion;
                // getViewModel is called on each invoke rather than held, so the action uses
                // whatever view model the fragment returns at that moment.
                this.fragment.getViewModel().listSource.reload();
                return Unit.INSTANCE;
            }
            case 1: {
                SelfMilerexPageFragment.Companion companion = SelfMilerexPageFragment.Companion;
                this.fragment.getViewModel().listSource.reload();
                return Unit.INSTANCE;
            }
            default:
                this.fragment.pageLoader.loadMore();
                return Unit.INSTANCE;
        }
    }
}
