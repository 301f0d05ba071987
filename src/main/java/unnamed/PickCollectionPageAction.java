/*
 * A Function0 tied to a pick-collection page fragment. kind picks one of four actions: build the
 * page adapter, build the header adapter, refresh the fragment's page loader, or make it load.
 */
package unnamed;

import com.velvoto.crucio.feature.pick.collection.PickCollectionPageFragment;
import com.velvoto.crucio.feature.pick.collection.PickCollectionPageFragment$FragmentAdapterCallbackProvider;
import com.velvoto.crucio.feature.pick.collection.PickCollectionPageFragment$FragmentHeaderCallbackProvider;
import com.velvoto.crucio.feature.pick.collection.adapter.PickCollectionPageAdapter;
import com.velvoto.crucio.feature.pick.collection.adapter.PickCollectionPageHeaderAdapter;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class PickCollectionPageAction implements Function0 {
    /**
     * 0 and 1 return new adapters, 2 and any value above 3 refresh, and 3 loads. Only the adapter
     * cases return something other than Unit.
     */
    public final byte kind;
    public final PickCollectionPageFragment fragment;

    public PickCollectionPageAction(PickCollectionPageFragment pickCollectionPageFragment, byte b) {
        this.kind = b;
        this.fragment = pickCollectionPageFragment;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                PickCollectionPageFragment.Companion companion = PickCollectionPageFragment.Companion;
                // Each call builds a new adapter. Its callback provider wraps the fragment, so
                // adapter callbacks reach that fragment.
                return new PickCollectionPageAdapter(new PickCollectionPageFragment$FragmentAdapterCallbackProvider(this.fragment));
            case 1:
                PickCollectionPageFragment.Companion companion2 = PickCollectionPageFragment.Companion;
                // Same pattern as case 0, but for the header adapter with its own callback
                // provider.
                return new PickCollectionPageHeaderAdapter(new PickCollectionPageFragment$FragmentHeaderCallbackProvider(this.fragment));
            case 2:
                // Uses the fragment's shared pageLoader, so it affects whatever else reads from
                // that loader.
                this.fragment.pageLoader.refresh(false);
                return Unit.INSTANCE;
            case 3:
                // Passes the fragment itself as the first argument and null for the next two.
                this.fragment.pageLoader.load(this.fragment, null, null, false);
                return Unit.INSTANCE;
            default:
                this.fragment.pageLoader.refresh(false);
                return Unit.INSTANCE;
        }
    }
}
