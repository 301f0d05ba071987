/*
 * Forwards a click on an unlock item to an optional callback, passing the purchase item captured
 * at construction. Both kinds behave alike: a null callback makes the click do nothing, and
 * otherwise the callback receives the item. The kind only picks which view holder's Companion is
 * read before the call.
 */
package unnamed;

import android.view.View;

import com.velvoto.crucio.feature.story3.reader.adapter.Story3UnlockXygSingleViewHolder;
import com.velvoto.crucio.feature.story3.reader.adapter.Story3UnlockXygViewHolder;

import kotlin.jvm.functions.Function1;

public final class UnlockItemClickListener implements View.OnClickListener {
    public final byte kind;
    public final Function1 callback;
    public final PurchaseItem.Single item;

    public UnlockItemClickListener(Function1 callback, PurchaseItem.Single item, byte kind) {
        this.kind = kind;
        this.callback = callback;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        byte kind = this.kind;
        PurchaseItem.Single single = this.item;
        Function1 callback = this.callback;
        switch (kind) {
            case 0: {
                Story3UnlockXygSingleViewHolder.Companion companion = Story3UnlockXygSingleViewHolder.Companion;
                if (callback != null) {
                    callback.invoke(single);
                }
                return;
            }
            default: {
                Story3UnlockXygViewHolder.Companion companion = Story3UnlockXygViewHolder.Companion;
                if (callback != null) {
                    callback.invoke(single);
                }
                return;
            }
        }
    }
}
