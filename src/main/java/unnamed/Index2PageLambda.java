/*
 * Zero-argument callback bound to an Index2PageFragment. Kind 0 builds an Index2Adapter, kinds 1
 * and 2 refresh the view model's pager, and any other kind retries the fragment's adapter. Only
 * kind 0 returns something other than Unit.
 */
package unnamed;

import com.velvoto.crucio.feature.index2.adapter.Index2Adapter;
import com.velvoto.crucio.feature.index2.ui.Index2PageFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class Index2PageLambda implements Function0 {
    public final byte kind;
    public final Index2PageFragment fragment;

    public Index2PageLambda(Index2PageFragment index2PageFragment, byte kind) {
        this.kind = kind;
        this.fragment = index2PageFragment;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                Index2PageFragment.Companion companion = Index2PageFragment.Companion;
                // Each call builds a new adapter, wired to the fragment's slot click callback and
                // a fresh diff callback.
                return new Index2Adapter(this.fragment.getSlotClickCallback(), new Index2Adapter.Index2ItemDiffCallback());
            case 1:
                Index2PageFragment.Companion companion2 = Index2PageFragment.Companion;
                this.fragment.getViewModel().pager.refresh();
                return Unit.INSTANCE;
            case 2:
                Index2PageFragment.Companion companion3 = Index2PageFragment.Companion;
                this.fragment.getViewModel().pager.refresh();
                return Unit.INSTANCE;
            default:
                Index2PageFragment.Companion companion4 = Index2PageFragment.Companion;
                // This branch calls retry on the adapter, whereas kinds 1 and 2 call refresh on
                // the pager.
                this.fragment.getAdapter().retry();
                return Unit.INSTANCE;
        }
    }
}
