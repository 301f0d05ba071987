/*
 * Click handler for the privacy settings screen. Kind 4 triggers back navigation through the
 * activity's OnBackPressedDispatcher, and every other kind toggles one of eight switches in the
 * fragment's binding. The binding is fetched at click time, so the fragment's view must exist when
 * a click arrives.
 */
package unnamed;

import android.view.View;

import com.velvoto.crucio.feature.setting.PrivacySettingFragment;

public final class PrivacySwitchClickListener implements View.OnClickListener {
    public final byte kind;
    public final PrivacySettingFragment fragment;

    public PrivacySwitchClickListener(PrivacySettingFragment privacySettingFragment, byte kind) {
        this.kind = kind;
        this.fragment = privacySettingFragment;
    }

    @Override
    public final void onClick(View view) {
        // The kind-to-switch mapping does not follow the switch order: 0 toggles sixthSwitch, 7
        // toggles firstSwitch, and any value above 7 falls to secondSwitch.
        switch (this.kind) {
            case 0:
                this.fragment.getBinding().sixthSwitch.toggle();
                return;
            case 1:
                this.fragment.getBinding().seventhSwitch.toggle();
                return;
            case 2:
                this.fragment.getBinding().fifthSwitch.toggle();
                return;
            case 3:
                this.fragment.getBinding().thirdSwitch.toggle();
                return;
            case 4:
                // requireActivity throws if the fragment is detached.
                this.fragment.requireActivity().getOnBackPressedDispatcher().onBackPressed();
                return;
            case 5:
                this.fragment.getBinding().fourthSwitch.toggle();
                return;
            case 6:
                this.fragment.getBinding().eighthSwitch.toggle();
                return;
            case 7:
                this.fragment.getBinding().firstSwitch.toggle();
                return;
            default:
                this.fragment.getBinding().secondSwitch.toggle();
                return;
        }
    }
}
