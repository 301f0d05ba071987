/*
 * Runs one of three actions for the decoration store info card page fragment, chosen by kind.
 */
package unnamed;

import com.velvoto.crucio.feature.decoration.store.infocard.page.DecorationStoreInfoCardPageFragment;
import com.velvoto.crucio.feature.decoration.store.infocard.page.InfoCardPageCallback;
import com.velvoto.crucio.feature.decoration.store.infocard.page.adapter.DecorationStoreInfoCardPageAdapter;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class DecorationInfoCardAction implements Function0 {
    public final byte kind;
    public final DecorationStoreInfoCardPageFragment fragment;

    public DecorationInfoCardAction(final DecorationStoreInfoCardPageFragment fragment, final byte kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        // Any kind other than 0 and 1 reports loading finished with null data and false, while
        // kind 1 ends a reload.
        if (kind != 0) {
            if (kind != 1) {
                this.fragment.pageLoader.onDataLoaded(this.fragment, null, null, false);
                return Unit.INSTANCE;
            }
            this.fragment.pageLoader.finishReload();
            return Unit.INSTANCE;
        }
        else {
            // Kind 0 returns a new adapter, with its callback bound to this fragment, instead of
            // Unit.
            DecorationStoreInfoCardPageAdapter adapter = new DecorationStoreInfoCardPageAdapter();
            adapter.callback = new InfoCardPageCallback(this.fragment, (byte) 0);
            return adapter;
        }
    }
}
