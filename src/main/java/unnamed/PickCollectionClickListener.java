/*
 * Click listener for the pick collection page header. On a click it gets the current callback from
 * the header's callback provider and passes it the pick item given at construction.
 */
package unnamed;

import android.view.View;

import com.velvoto.crucio.feature.pick.collection.adapter.PickCollectionPageHeaderAdapter;
import com.velvoto.crucio.feature.pick.collection.adapter.PickCollectionPageHeaderViewHolder;

public final class PickCollectionClickListener implements View.OnClickListener {
    public final byte classId;
    public final PickCollectionPageHeaderAdapter.HeaderCallbackProvider callbackProvider;
    public final PickItem item;

    public PickCollectionClickListener(PickCollectionPageHeaderAdapter.HeaderCallbackProvider callbackProvider, PickItem pickItem, byte b) {
        this.classId = b;
        this.callbackProvider = callbackProvider;
        this.item = pickItem;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Both branches do the same thing, so classId does not change the result. The callback is
        // fetched from the provider at click time rather than stored, so a callback replaced after
        // construction is the one that runs. The clicked view is not used.
        switch (this.classId) {
            case 0: {
                PickItem item = this.item;
                PickCollectionPageHeaderAdapter.HeaderCallbackProvider callbackProvider = this.callbackProvider;
                PickCollectionPageHeaderViewHolder.Companion companion = PickCollectionPageHeaderViewHolder.Companion;
                callbackProvider.getCallback().invoke(item);
                break;
            }
            default: {
                PickItem item = this.item;
                PickCollectionPageHeaderAdapter.HeaderCallbackProvider callbackProvider = this.callbackProvider;
                PickCollectionPageHeaderViewHolder.Companion companion = PickCollectionPageHeaderViewHolder.Companion;
                callbackProvider.getCallback().invoke(item);
                break;
            }
        }
    }
}
