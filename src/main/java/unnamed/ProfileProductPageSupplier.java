/*
 * Supplies values and actions for the profile product page fragment from a single Function0, with
 * kind choosing the branch. The side-effect branches refresh the pager or retry the adapter and
 * return Unit. The other branches return a value read from, or built for, the fragment.
 */
package unnamed;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.viewmodel.CreationExtras;

import com.velvoto.crucio.feature.storylist.product.profile.ProfileProductPageFragment;
import com.velvoto.crucio.feature.storylist.product.profile.adapter.ProfileProductPage2Adapter;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

// Suppliers used by ProfileProductPageFragment; kind selects which one runs.
public final class ProfileProductPageSupplier implements Function0 {
    public final byte kind;
    public final ProfileProductPageFragment fragment;

    public ProfileProductPageSupplier(ProfileProductPageFragment profileProductPageFragment, byte b) {
        this.kind = b;
        this.fragment = profileProductPageFragment;
    }

    @Override
    public final Object invoke() {
        ProfileProductPageFragment profileProductPageFragment = this.fragment;
        switch (this.kind) {
            // Kinds 0 and 1 do the same refresh, and every value above 6 builds a new adapter.
            case 0:
                profileProductPageFragment.getViewModel().getPager().refresh();
                return Unit.INSTANCE;
            case 1:
                profileProductPageFragment.getViewModel().getPager().refresh();
                return Unit.INSTANCE;
            case 2:
                // Returns the fragment's spanCount boxed as an Object.
                return profileProductPageFragment.spanCount;
            case 3:
                // This can be null if no adapter has been set on the list yet.
                return profileProductPageFragment.getBinding().recyclerView.getAdapter();
            case 4:
                profileProductPageFragment.getAdapter().retry();
                return Unit.INSTANCE;
            case 5:
                // requireParentFragment throws IllegalStateException when the fragment has no
                // parent fragment.
                Fragment requireParentFragment = profileProductPageFragment.requireParentFragment();
                return requireParentFragment;
            case 6:
                CreationExtras defaultViewModelCreationExtras = profileProductPageFragment.getDefaultViewModelCreationExtras();
                return defaultViewModelCreationExtras;
            default:
                // Each call builds a fresh adapter. It receives isSelf, nested ExtraParams (the
                // inner one joins a fixed prefix with the bundle uuid, and the outer one adds a
                // fixed label) and a kind 27 ProfileCallbackDispatcher bound to the same fragment.
                return new ProfileProductPage2Adapter(profileProductPageFragment.getViewModel().isSelf(), new ExtraParams(new ExtraParams(GeneralUtils.concatPair("个人页_", profileProductPageFragment.getViewModel().getBundleUuid())), "作品"), (Function1) new ProfileCallbackDispatcher(profileProductPageFragment, (byte) 27));
        }
    }
}
