/*
 * Click listener that passes one PurchaseOption.Single, captured at construction, to a
 * DataCallback2 through its onError method.
 */
package unnamed;

import android.view.View;

import com.velvoto.crucio.feature.story.story.block.adapter.StoryUnlockXygSingleViewHolder;
import com.velvoto.crucio.feature.story.story.block.adapter.StoryUnlockXygViewHolder;

public final class UnlockXygClickListener implements View.OnClickListener {
    public final byte variant;
    public final DataCallback2 callback;
    /**
     * Passed unchanged on every click, whichever view was clicked.
     */
    public final PurchaseOption.Single option;

    public UnlockXygClickListener(DataCallback2 callback, PurchaseOption.Single option, byte variant) {
        this.variant = variant;
        this.callback = callback;
        this.option = option;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Both branches run the same steps. With a null callback the click is ignored.
        switch (this.variant) {
            case 0:
                PurchaseOption.Single single = this.option;
                StoryUnlockXygSingleViewHolder.Companion companion = StoryUnlockXygSingleViewHolder.Companion;
                DataCallback2 purchaseCallback = this.callback;
                if (purchaseCallback != null) {
                    purchaseCallback.onError(single);
                    return;
                }
                return;
            default:
                PurchaseOption.Single single2 = this.option;
                StoryUnlockXygViewHolder.Companion companion2 = StoryUnlockXygViewHolder.Companion;
                DataCallback2 purchaseCallback2 = this.callback;
                if (purchaseCallback2 != null) {
                    purchaseCallback2.onError(single2);
                    return;
                }
                return;
        }
    }
}
