/*
 * Supplies a value for a SearchFlipView2, selected by kind. Kind 0 returns whether its items list
 * is non-empty, as a Boolean. Kind 1 returns a new primary holder, and any other kind a new
 * secondary holder.
 */
package unnamed;

import com.velvoto.crucio.ui.widget.SearchFlipView2;
import com.velvoto.crucio.ui.widget.SearchFlipView2$PrimaryHolder;
import com.velvoto.crucio.ui.widget.SearchFlipView2$SecondaryHolder;

import kotlin.jvm.functions.Function0;

public final class SearchFlipViewSupplier implements Function0 {
    public final byte kind;
    public final SearchFlipView2 view;

    public SearchFlipViewSupplier(SearchFlipView2 view, byte kind) {
        this.kind = kind;
        this.view = view;
    }

    @Override
    public final Object invoke() {
        byte k = this.kind;
        SearchFlipView2 v = this.view;
        Object o = null;

        switch (k) {
            case 0:
                o = !v.items.isEmpty();
                break;

            case 1: {
                // A new holder is built on every call; nothing is cached here.
                o = new SearchFlipView2$PrimaryHolder(v);
                break;
            }

            default: {
                o = new SearchFlipView2$SecondaryHolder(v);
                break;
            }
        }

        return o;
    }
}
