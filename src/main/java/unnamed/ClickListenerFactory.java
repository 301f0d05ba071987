/*
 * Serves as a no-argument callback for RoleFanImagePageFragment. It chooses between refreshing and
 * retrying the fragment's paging adapter by its action byte: 0 refreshes, and any other value
 * retries.
 */
package unnamed;

import com.velvoto.crucio.feature.role.detail.discuss.image.RoleFanImagePageFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ClickListenerFactory implements Function0 {
    public final byte action;
    public final RoleFanImagePageFragment fragment;

    public ClickListenerFactory(RoleFanImagePageFragment roleFanImagePageFragment, byte b) {
        this.action = b;
        this.fragment = roleFanImagePageFragment;
    }

    @Override
    public final Object invoke() {
        byte b = this.action;
        RoleFanImagePageFragment roleFanImagePageFragment = this.fragment;
        switch (b) {
            case 0:
                // Refresh reloads the paged data from the start, whereas the other branch only
                // repeats the last failed load.
                roleFanImagePageFragment.getAdapter().refresh();
                return Unit.INSTANCE;
            default:
                // The footer's retry, as the fragment's own load-state footer calls it.
                roleFanImagePageFragment.getAdapter().retry();
                return Unit.INSTANCE;
        }
    }
}
