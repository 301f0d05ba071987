/*
 * Holds one action on the standalone category page fragment, chosen by kind. Kind 0 returns a new
 * Index2Adapter built from the fragment's slot click callback and a fresh diff callback, kinds 1
 * and 2 both ask the view model to refresh, and every other kind asks the fragment's adapter to
 * retry. Only kind 0 returns something other than Unit, so a caller must know which kind it holds
 * before using the result.
 */
package unnamed;

import com.velvoto.crucio.feature.index2.adapter.Index2Adapter;
import com.velvoto.crucio.feature.index2.ui.Index2CategoryStandalonePageFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class Index2PageActions implements Function0 {
    public final byte kind;
    public final Index2CategoryStandalonePageFragment fragment;

    public Index2PageActions(Index2CategoryStandalonePageFragment index2CategoryStandalonePageFragment, byte b) {

        this.kind = b;
        this.fragment = index2CategoryStandalonePageFragment;
    }

    @Override
    public final Object invoke() {

        byte b = this.kind;
        Index2CategoryStandalonePageFragment index2CategoryStandalonePageFragment = this.fragment;
        switch (b) {
            case 0:
                Index2CategoryStandalonePageFragment.Companion companion = Index2CategoryStandalonePageFragment.Companion;
                // Each invoke of a kind 0 instance builds a separate adapter; nothing here caches
                // it.
                return new Index2Adapter(index2CategoryStandalonePageFragment.getSlotClickCallback(), new Index2Adapter.Index2ItemDiffCallback());
            case 1:
                Index2CategoryStandalonePageFragment.Companion companion2 = Index2CategoryStandalonePageFragment.Companion;
                index2CategoryStandalonePageFragment.getViewModel().refresh();
                return Unit.INSTANCE;
            case 2:
                Index2CategoryStandalonePageFragment.Companion companion3 = Index2CategoryStandalonePageFragment.Companion;
                index2CategoryStandalonePageFragment.getViewModel().refresh();
                return Unit.INSTANCE;
            default:
                Index2CategoryStandalonePageFragment.Companion companion4 = Index2CategoryStandalonePageFragment.Companion;
                index2CategoryStandalonePageFragment.getAdapter().retry();
                return Unit.INSTANCE;
        }
    }
}
