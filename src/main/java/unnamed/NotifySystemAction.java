/*
 * Zero-argument action tied to a NotifySystemPageFragment; its byte chooses between refreshing the
 * view model's pager and refreshing the fragment's adapter, and it always returns Unit.
 */
package unnamed;

import app.lanravel.skypaging.SkyPager;

import com.velvoto.crucio.feature.notify.system.NotifySystemPageFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class NotifySystemAction implements Function0 {
    public final byte variant;
    public final NotifySystemPageFragment fragment;

    public NotifySystemAction(NotifySystemPageFragment notifySystemPageFragment, byte b) {
        this.variant = b;
        this.fragment = notifySystemPageFragment;
    }

    @Override
    public final Object invoke() {
        // Variants 0 and 1 run the same pager refresh; every other value refreshes the adapter
        // instead.
        switch (this.variant) {
            case 0:
                NotifySystemPageFragment.Companion companion = NotifySystemPageFragment.Companion;
                SkyPager skyPager = this.fragment.getViewModel().getPager();
                // The view model may have no pager yet, and then the refresh is skipped without
                // error.
                if (skyPager != null) {
                    skyPager.refresh();
                }
                return Unit.INSTANCE;
            case 1:
                NotifySystemPageFragment.Companion companion2 = NotifySystemPageFragment.Companion;
                SkyPager skyPager2 = this.fragment.getViewModel().getPager();
                if (skyPager2 != null) {
                    skyPager2.refresh();
                }
                return Unit.INSTANCE;
            default:
                // Unlike the pager branches, this path has no null check: getAdapter() is
                // dereferenced directly.
                NotifySystemPageFragment.Companion companion3 = NotifySystemPageFragment.Companion;
                this.fragment.getAdapter().refresh();
                return Unit.INSTANCE;
        }
    }
}
