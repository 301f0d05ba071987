/*
 * Runs one of three list actions for a product page fragment, chosen by the variant byte. Variants
 * 0 and 1 both call refresh() on the view model's pager, and any other value calls retry() on the
 * fragment's adapter. Each returns Unit.
 */
package unnamed;

import com.velvoto.crucio.feature.storylist.product.self.SelfProductPageFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SelfProductLambda implements Function0 {
    public final byte variant;
    public final SelfProductPageFragment fragment;

    public SelfProductLambda(SelfProductPageFragment selfProductPageFragment, byte b) {
        this.variant = b;
        this.fragment = selfProductPageFragment;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                this.fragment.getViewModel().getPager().refresh();
                return Unit.INSTANCE;
            case 1:
                this.fragment.getViewModel().getPager().refresh();
                return Unit.INSTANCE;
            default:
                // This branch goes through the adapter rather than the pager.
                this.fragment.getAdapter().retry();
                return Unit.INSTANCE;
        }
    }
}
