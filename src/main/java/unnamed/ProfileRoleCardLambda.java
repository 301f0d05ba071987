/*
 * Bundles the small suppliers and actions that a profile role card page fragment needs into one
 * Function0. The variant byte chooses which one invoke runs against the captured fragment. Some
 * variants return objects built or read from the fragment. Others trigger a retry or a refresh and
 * return Unit.
 */
package unnamed;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.viewmodel.CreationExtras;

import com.velvoto.crucio.feature.role.card.ProfileRoleCardPageFragment;
import com.velvoto.crucio.feature.role.card.adapter.ProfileRoleCard2Adapter;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

// Dispatches to one of several small actions of the fragment, selected by variant.
public final class ProfileRoleCardLambda implements Function0 {
    public final byte variant;
    public final ProfileRoleCardPageFragment fragment;

    public ProfileRoleCardLambda(ProfileRoleCardPageFragment profileRoleCardPageFragment, byte b) {
        this.variant = b;
        this.fragment = profileRoleCardPageFragment;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        ProfileRoleCardPageFragment profileRoleCardPageFragment = this.fragment;
        switch (this.variant) {
            case 0: {
                ProfileRoleCardPageFragment.Companion companion = ProfileRoleCardPageFragment.Companion;
                // Throws IllegalStateException when the fragment is not attached to a parent
                // fragment, so this variant must run only after attachment.
                Fragment requireParentFragment = profileRoleCardPageFragment.requireParentFragment();
                return requireParentFragment;
            }
            case 1: {
                ProfileRoleCardPageFragment.Companion companion = ProfileRoleCardPageFragment.Companion;
                CreationExtras creationExtras = profileRoleCardPageFragment.getDefaultViewModelCreationExtras();
                return creationExtras;
            }
            case 2: {
                ProfileRoleCardPageFragment.Companion companion = ProfileRoleCardPageFragment.Companion;
                // The adapter's item callback is variant 2 of ProfileRoleCardItemLambda, bound to
                // the same fragment.
                return new ProfileRoleCard2Adapter(false, new ProfileRoleCardItemLambda(profileRoleCardPageFragment, (byte) 2), 1, null);
            }
            case 3: {
                ProfileRoleCardPageFragment.Companion companion = ProfileRoleCardPageFragment.Companion;
                // Cases 3 and 4 both retry the list view model's loader, so either variant has the
                // same effect.
                profileRoleCardPageFragment.getListViewModel().loader.retry();
                return Unit.INSTANCE;
            }
            case 4: {
                ProfileRoleCardPageFragment.Companion companion = ProfileRoleCardPageFragment.Companion;
                profileRoleCardPageFragment.getListViewModel().loader.retry();
                return Unit.INSTANCE;
            }
            case 5:
                return profileRoleCardPageFragment.pageController;
            case 6: {
                ProfileRoleCardPageFragment.Companion companion = ProfileRoleCardPageFragment.Companion;
                // Returns whatever adapter the recycler view holds at that moment, or null if none
                // has been set.
                return profileRoleCardPageFragment.getBinding().recyclerView.getAdapter();
            }
            default: {
                ProfileRoleCardPageFragment.Companion companion = ProfileRoleCardPageFragment.Companion;
                // Variant 7 and every unlisted value refresh the page view model, not the list
                // view model.
                profileRoleCardPageFragment.getViewModel().refresh();
                return Unit.INSTANCE;
            }
        }
    }
}
