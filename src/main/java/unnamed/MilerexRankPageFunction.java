/*
 * Holds a MilerexRankPageFragment and a one-byte tag. invoke uses the tag to request a page
 * reload, build the rank page adapter, or hand the page loader a load result with no data. Tag 0
 * and any tag other than 1 or 2 make the same requestReload(false) call.
 */
package unnamed;

import com.velvoto.crucio.feature.milerex.rank.MilerexRankPageFragment;
import com.velvoto.crucio.feature.milerex.rank.adapter.MilerexRankPageAdapter;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class MilerexRankPageFunction implements Function0 {
    public final byte type;
    public final MilerexRankPageFragment fragment;

    public MilerexRankPageFunction(MilerexRankPageFragment milerexRankPageFragment, byte type) {
        this.type = type;
        this.fragment = milerexRankPageFragment;
    }

    @Override
    public final Object invoke() {
        byte type = this.type;
        MilerexRankPageFragment milerexRankPageFragment = this.fragment;
        switch (type) {
            case 0:
                // Tag 0 asks the fragment's page loader to reload, passing false.
                milerexRankPageFragment.pageLoader.requestReload(false);
                return Unit.INSTANCE;
            case 1:
                MilerexRankPageFragment.Companion companion = MilerexRankPageFragment.Companion;
                // Each call builds a new adapter. Its click listener is a MultiActionFunction
                // bound to the same fragment with tag 27, so clicks go back into that fragment.
                MilerexRankPageAdapter milerexRankPageAdapter = new MilerexRankPageAdapter();
                milerexRankPageAdapter.setClickListener(new MultiActionFunction(milerexRankPageFragment, (byte) 27));
                return milerexRankPageAdapter;
            case 2:
                // Reports a load to the page loader for this fragment, with null for both data
                // arguments and false.
                milerexRankPageFragment.pageLoader.onDataLoaded(milerexRankPageFragment, null, null, false);
                return Unit.INSTANCE;
            default:
                // Tags not matched above repeat the tag 0 reload.
                milerexRankPageFragment.pageLoader.requestReload(false);
                return Unit.INSTANCE;
        }
    }
}
