/*
 * Runs one page loader action for the green mode page each time it is invoked, chosen by the
 * action byte. Kind 0 and any unrecognised kind request a reload without the flag set; kind 1
 * reports a load instead.
 */
package unnamed;

import com.velvoto.crucio.feature.greenmode.page.GreenModePageFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class GreenModeCallback implements Function0 {
    public final byte action;
    public final GreenModePageFragment fragment;

    public GreenModeCallback(GreenModePageFragment fragment, byte action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        switch (action) {
            case 0:
                fragment.getPageLoader().requestReload(false);
                return Unit.INSTANCE;
            case 1:
                // Passes the fragment itself as the first argument, with null for both data
                // arguments and false for the flag.
                fragment.getPageLoader().onDataLoaded(fragment, null, null, false);
                return Unit.INSTANCE;
            default:
                fragment.getPageLoader().requestReload(false);
                return Unit.INSTANCE;
        }
    }
}
