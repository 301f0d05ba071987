/*
 * Zero-argument callback for the following-users fragment whose behavior is picked by the type
 * byte: 0 builds a user adapter with its avatar and follow clicks routed back to the fragment, 1
 * tells the page loader the data finished loading with no content, and any other value asks the
 * page loader to reload.
 */
package unnamed;

import com.velvoto.crucio.feature.milerex.giving.MilerexGivingUserFollowingFragment;
import com.velvoto.crucio.feature.milerex.giving.adapter.MilerexGivingUserAdapter;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class MilerexGivingFollowingInvoker implements Function0 {
    public final byte type;
    public final MilerexGivingUserFollowingFragment fragment;

    @Override
    public final Object invoke() {
        Unit unit;
        switch (this.type) {
            case 0:
                MilerexGivingUserFollowingFragment.Companion companion = MilerexGivingUserFollowingFragment.Companion;
                MilerexGivingUserAdapter milerexGivingUserAdapter = new MilerexGivingUserAdapter();
                MilerexGivingUserFollowingFragment milerexGivingUserFollowingFragment = this.fragment;
                // The two handlers share the fragment and differ only in their type byte, 0 for
                // avatar taps and 1 for follow taps.
                milerexGivingUserAdapter.setOnAvatarClick(new MilerexGivingClickHandler(milerexGivingUserFollowingFragment, (byte) 0));
                milerexGivingUserAdapter.setOnFollowClick(new MilerexGivingClickHandler(milerexGivingUserFollowingFragment, (byte) 1));
                return milerexGivingUserAdapter;
            case 1:
                // Passes the fragment itself as the first argument, with nulls and false for the
                // rest.
                this.fragment.getPageLoader().onDataLoaded(this.fragment, null, null, false);
                unit = Unit.INSTANCE;
                return unit;
            default:
                this.fragment.getPageLoader().requestReload(false);
                unit = Unit.INSTANCE;
                return unit;
        }
    }
    public MilerexGivingFollowingInvoker(MilerexGivingUserFollowingFragment fragment, byte b) {
        this.type = b;
        this.fragment = fragment;
    }
}
