/*
 * Turns a contribute-page fragment action into a no-argument Kotlin function that returns Unit,
 * choosing the action by the type byte given at construction.
 */
package unnamed;

import com.velvoto.crucio.feature.contribute.page.ContributePageFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ContributePageAction implements Function0 {
    public final byte type;
    public final ContributePageFragment fragment;

    public ContributePageAction(ContributePageFragment contributePageFragment, byte b) {
        this.type = b;
        this.fragment = contributePageFragment;
    }

    @Override
    public final Object invoke() {
        final byte b = this.type;
        final ContributePageFragment contributePageFragment = this.fragment;
        // Type 1 opens the helper's dialog with null data and false. Type 0 and every other value
        // refresh with false, so only 1 behaves differently.
        switch (b) {
            case 0:
                contributePageFragment.contributeHelper.refresh(false);
                return Unit.INSTANCE;
            case 1:
                contributePageFragment.contributeHelper.showDialog(contributePageFragment, null, null, false);
                return Unit.INSTANCE;
            default:
                contributePageFragment.contributeHelper.refresh(false);
                return Unit.INSTANCE;
        }
    }
}
