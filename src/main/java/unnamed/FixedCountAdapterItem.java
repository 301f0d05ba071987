/*
 * Item adapter that reports a fixed count of 5 and whose binding does nothing beyond checking that
 * the view is non-null.
 */
package unnamed;

import android.view.View;

public final class FixedCountAdapterItem implements ItemViewAdapter {
    @Override // unnamed.ItemViewAdapter
    public final int count() {
        return 5;
    }

    @Override // unnamed.ItemViewAdapter
    public final void bindViewHolder(int position, View view) {
        view.getClass();
    }
}
