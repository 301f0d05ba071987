/*
 * One Function0 serves five callbacks of Index2CategorySubscribeFragment, chosen by the type byte
 * the caller passes. Types 0 and 1 refresh the subscribe view model, and 2 retries the adapter's
 * load. Type 3 builds the main list adapter, and 4 or any other value builds the recommendation
 * adapter. The first three return Unit and the last two return the new adapter, so a caller must
 * pick the type whose return value it expects.
 */
package unnamed;

import com.velvoto.crucio.feature.home.HomeViewModel;
import com.velvoto.crucio.feature.index2.adapter.Index2Adapter;
import com.velvoto.crucio.feature.index2.adapter.subscribe.Index2SubscribeRecommendAdapter;
import com.velvoto.crucio.feature.index2.ui.Index2CategorySubscribeFragment;

import kotlin.Lazy;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class Index2CategoryLambda implements Function0 {
    public final Index2CategorySubscribeFragment object;
    /**
     * Chooses the branch in invoke; it is fixed at construction.
     */
    public final byte type;

    public Index2CategoryLambda(Index2CategorySubscribeFragment index2CategorySubscribeFragment, byte b) {
        this.type = b;
        this.object = index2CategorySubscribeFragment;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        byte b = this.type;
        Index2CategorySubscribeFragment index2CategorySubscribeFragment = this.object;
        switch (b) {
            case 0:
                Index2CategorySubscribeFragment.Companion companion = Index2CategorySubscribeFragment.Companion;
                index2CategorySubscribeFragment.getSubscribeViewModel().refresh();
                return Unit.INSTANCE;
            // Does exactly what type 0 does.
            case 1:
                Index2CategorySubscribeFragment.Companion companion2 = Index2CategorySubscribeFragment.Companion;
                index2CategorySubscribeFragment.getSubscribeViewModel().refresh();
                return Unit.INSTANCE;
            case 2:
                Index2CategorySubscribeFragment.Companion companion3 = Index2CategorySubscribeFragment.Companion;
                index2CategorySubscribeFragment.getAdapter().retry();
                return Unit.INSTANCE;
            case 3:
                Index2CategorySubscribeFragment.Companion companion4 = Index2CategorySubscribeFragment.Companion;
                // Each call makes a fresh adapter, wired to the fragment's listener and to a diff
                // callback that compares items.
                Index2Adapter index2Adapter = new Index2Adapter(index2CategorySubscribeFragment.getListener(), new Index2Adapter.Index2ItemDiffCallback());
                HomeViewModel homeViewModel = index2CategorySubscribeFragment.getHomeViewModel();
                Lazy lazy2 = homeViewModel.viewPool;
                // Takes the home view model's view pool only when it is non-null; otherwise the
                // adapter's own viewPool value stays.
                if (lazy2 != null) {
                    index2Adapter.viewPool = lazy2;
                }
                return index2Adapter;
            // Reached for type 4 and every other byte value; the ListenerPair sends the adapter's
            // events back to this fragment.
            default:
                Index2CategorySubscribeFragment.Companion companion5 = Index2CategorySubscribeFragment.Companion;
                Index2SubscribeRecommendAdapter index2SubscribeRecommendAdapter = new Index2SubscribeRecommendAdapter();
                index2SubscribeRecommendAdapter.setListener(new Index2CategorySubscribeFragment.ListenerPair(index2CategorySubscribeFragment));
                return index2SubscribeRecommendAdapter;
        }
    }
}
