/*
 * Supplies lazily computed values and callbacks for a profile page fragment through one Function0
 * that switches on a kind byte. Kinds 0 and 2 return the parent fragment, and kind 1 returns the
 * fragment's default view-model creation extras. Kind 3 builds a new page adapter whose callbacks
 * go through ProfileCallbackDispatcher kind 14. Kinds 4 and 5 refresh the view model's pager, and
 * any other kind asks the page adapter to retry.
 */
package unnamed;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.viewmodel.CreationExtras;

import com.velvoto.crucio.feature.milerex.profile.ProfileMilerexPageFragment;
import com.velvoto.crucio.feature.milerex.profile.ProfileMilerexViewModel;
import com.velvoto.crucio.feature.milerex.profile.adapter.ProfileMilerex2PageAdapter;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Only the fragment is held, so each invoke reads the fragment's state at call time.
 */
public final class ProfileMilerexPageProvider implements Function0 {
    public final byte kind;
    public final ProfileMilerexPageFragment fragment;

    public ProfileMilerexPageProvider(ProfileMilerexPageFragment profileMilerexPageFragment, byte kind) {
        this.kind = kind;
        this.fragment = profileMilerexPageFragment;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        byte kind = this.kind;
        ProfileMilerexPageFragment profileMilerexPageFragment = this.fragment;
        switch (kind) {
            case 0:
                ProfileMilerexPageFragment.Companion companion = ProfileMilerexPageFragment.Companion;
                // requireParentFragment throws when the fragment has no parent, so this branch
                // works only while the fragment is nested inside another fragment.
                Fragment requireParentFragment = profileMilerexPageFragment.requireParentFragment();
                requireParentFragment.getClass();
                return requireParentFragment;
            case 1:
                ProfileMilerexPageFragment.Companion companion2 = ProfileMilerexPageFragment.Companion;
                CreationExtras defaultViewModelCreationExtras = profileMilerexPageFragment.getDefaultViewModelCreationExtras();
                defaultViewModelCreationExtras.getClass();
                return defaultViewModelCreationExtras;
            case 2:
                ProfileMilerexPageFragment.Companion companion3 = ProfileMilerexPageFragment.Companion;
                Fragment requireParentFragment2 = profileMilerexPageFragment.requireParentFragment();
                requireParentFragment2.getClass();
                return requireParentFragment2;
            case 3:
                ProfileMilerexPageFragment.Companion companion4 = ProfileMilerexPageFragment.Companion;
                // Each call builds a new adapter, so a caller that needs a single shared adapter
                // must keep the first result.
                return new ProfileMilerex2PageAdapter(new ProfileCallbackDispatcher(profileMilerexPageFragment, (byte) 14));
            case 4:
                ProfileMilerexPageFragment.Companion companion5 = ProfileMilerexPageFragment.Companion;
                ((ProfileMilerexViewModel) profileMilerexPageFragment.milerexViewModel.getValue()).pager.refresh();
                return Unit.INSTANCE;
            case 5:
                ProfileMilerexPageFragment.Companion companion6 = ProfileMilerexPageFragment.Companion;
                ((ProfileMilerexViewModel) profileMilerexPageFragment.milerexViewModel.getValue()).pager.refresh();
                return Unit.INSTANCE;
            default:
                ProfileMilerexPageFragment.Companion companion7 = ProfileMilerexPageFragment.Companion;
                // This branch acts on the page adapter instead of the view model's pager used by
                // kinds 4 and 5.
                profileMilerexPageFragment.getPageAdapter().retry();
                return Unit.INSTANCE;
        }
    }
}
