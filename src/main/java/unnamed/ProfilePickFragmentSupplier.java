/*
 * Serves the profile pick collection fragment's lazy values and actions through one Function0,
 * with the byte kind choosing the branch. Action kinds return Unit, and the others return an
 * object the caller needs. Every branch reads the fragment when invoked, not when the supplier is
 * built.
 */
package unnamed;

import com.velvoto.crucio.feature.pick.user.ProfilePickCollectionFragment;
import com.velvoto.crucio.feature.pick.user.adapter.ProfilePickCollection2Adapter;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ProfilePickFragmentSupplier implements Function0 {

    public final byte kind;

    public final ProfilePickCollectionFragment fragment;

    public ProfilePickFragmentSupplier(ProfilePickCollectionFragment profilePickCollectionFragment, byte kind) {
        this.kind = kind;
        this.fragment = profilePickCollectionFragment;
    }

    @Override
    public final Object invoke() {
        byte kind = this.kind;
        ProfilePickCollectionFragment profilePickCollectionFragment = this.fragment;
        // Kinds 0 and 1 both refresh the view model's loader, and kind 4 asks the page loader for
        // more. Kind 2 returns the viewModelFactory field, kind 3 the recycler view's current
        // adapter, kind 5 the parent fragment and kind 6 the default creation extras.
        switch (kind) {
            case 0: {
                ProfilePickCollectionFragment.Companion companion = ProfilePickCollectionFragment.Companion;
                profilePickCollectionFragment.getViewModel().loader.refresh();
                return Unit.INSTANCE;
            }
            case 1: {
                ProfilePickCollectionFragment.Companion companion = ProfilePickCollectionFragment.Companion;
                profilePickCollectionFragment.getViewModel().loader.refresh();
                return Unit.INSTANCE;
            }
            case 2:
                return profilePickCollectionFragment.viewModelFactory;
            case 3: {
                ProfilePickCollectionFragment.Companion companion = ProfilePickCollectionFragment.Companion;
                return profilePickCollectionFragment.getBinding().recyclerView.getAdapter();
            }
            case 4: {
                ProfilePickCollectionFragment.Companion companion = ProfilePickCollectionFragment.Companion;
                profilePickCollectionFragment.getPageLoader().loadMore();
                return Unit.INSTANCE;
            }
            case 5: {
                ProfilePickCollectionFragment.Companion companion = ProfilePickCollectionFragment.Companion;
                // requireParentFragment throws IllegalStateException when the fragment has no
                // parent fragment.
                return profilePickCollectionFragment.requireParentFragment();
            }
            case 6: {
                ProfilePickCollectionFragment.Companion companion = ProfilePickCollectionFragment.Companion;
                return profilePickCollectionFragment.getDefaultViewModelCreationExtras();
            }
            default: {
                ProfilePickCollectionFragment.Companion companion = ProfilePickCollectionFragment.Companion;
                // Any other kind builds a new adapter on each call, tagged with nested
                // ExtraParams. The inner one joins a fixed prefix with the user's uuid, and the
                // outer one adds a fixed label.
                return new ProfilePickCollection2Adapter(new ExtraParams(new ExtraParams(GeneralUtils.concatPair("个人页_", profilePickCollectionFragment.getViewModel().userUuid)), "快Pick"));
            }
        }
    }
}
