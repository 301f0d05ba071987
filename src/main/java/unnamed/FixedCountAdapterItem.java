package unnamed;

import android.view.View;

/**
 * Binder reporting a fixed count of 5 items whose binding only null-checks the view.
 */
public final class FixedCountAdapterItem implements CountedViewBinder {
    @Override // unnamed.CountedViewBinder
    public final int count() {
        return 5;
    }

    @Override // unnamed.CountedViewBinder
    public final void bindItem(int position, View view) {
        view.getClass();
    }
}
