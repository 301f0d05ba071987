/*
 * Click listener for the self moment screen, with behaviour chosen by variant. Variant 0 acts as a
 * back press through the activity's back dispatcher. Variant 1 flips selection mode in the profile
 * moment view model and dispatches the new mode. Any other value opens the moment editor through
 * the fragment's activity-result launcher, so the editor's result comes back to the fragment.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;

import com.velvoto.crucio.feature.moment.publish.editor.MomentEditor2Activity;
import com.velvoto.crucio.feature.profile.moment.ProfileMomentViewModel;
import com.velvoto.crucio.feature.profile.moment.SelfMoment2Fragment;

public final class SelfMoment2ClickListener implements View.OnClickListener {
    public final byte variant;
    public final SelfMoment2Fragment fragment;

    public SelfMoment2ClickListener(SelfMoment2Fragment selfMoment2Fragment, byte b) {
        this.variant = b;
        this.fragment = selfMoment2Fragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.variant) {
            case 0:
                SelfMoment2Fragment.Companion companion = SelfMoment2Fragment.Companion;
                // requireActivity throws IllegalStateException if the fragment is no longer
                // attached when the click arrives.
                this.fragment.requireActivity().getOnBackPressedDispatcher().onBackPressed();
                return;
            case 1:
                SelfMoment2Fragment selfMoment2Fragment = this.fragment;
                SelfMoment2Fragment.Companion companion2 = SelfMoment2Fragment.Companion;
                ProfileMomentViewModel profileMomentViewModel = selfMoment2Fragment.getProfileMomentViewModel();
                // The new mode is the negation of selectModeFlow's current value; for example,
                // false becomes true. That value is written to selectModeState, not to the flow
                // that was read.
                boolean selectMode = !((Boolean) selfMoment2Fragment.getProfileMomentViewModel().selectModeFlow.getValue()).booleanValue();
                profileMomentViewModel.selectModeState.setValue(Boolean.valueOf(selectMode));
                // Dispatched after the state is set, so handlers of BooleanAction variant 7 see
                // the updated mode.
                profileMomentViewModel.dispatcher.dispatch(new BooleanAction((byte) 7, selectMode));
                return;
            default:
                ActivityResultLauncher launcher = this.fragment.startActivityLauncher;
                MomentEditor2Activity.Companion companion3 = MomentEditor2Activity.Companion;
                Context context = this.fragment.requireContext();
                // The trailing arguments go straight to createIntent. Launching through
                // startActivityLauncher routes the editor's result back to the fragment's
                // registered callback.
                launcher.launch(MomentEditor2Activity.Companion.createIntent(companion3, context, null, null, null, false, null, 62));
                return;
        }
    }
}
