package unnamed;

import app.dialog2.DialogBuilder;
import android.view.View;

import com.velvoto.crucio.R;

import com.velvoto.crucio.feature.setting.SettingPersonalizedRecommendFragment;
import com.velvoto.theme.dialog.AppAlertDialog;

/**
 * Handles clicks on the personalized recommendation settings screen. Id 0 finishes the host
 * activity, and any other value handles a tap on the switch. Turning the switch off first asks for
 * confirmation in an alert dialog, whose positive button goes to DialogClickHandler. Turning it on
 * happens at once and stores true under PERSONALIZED_RECOMMEND.
 */
public final class PersonalizedRecommendClickListener implements View.OnClickListener {
    public final byte id;
    public final SettingPersonalizedRecommendFragment fragment;

    public PersonalizedRecommendClickListener(SettingPersonalizedRecommendFragment fragment, byte id) {
        this.id = id;
        this.fragment = fragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        byte type = this.id;
        SettingPersonalizedRecommendFragment fragment = this.fragment;
        switch (type) {
            case 0:
                SettingPersonalizedRecommendFragment.Companion companion = SettingPersonalizedRecommendFragment.Companion;
                fragment.requireActivity().finish();
                return;
            default:
                SettingPersonalizedRecommendFragment.Companion companion2 = SettingPersonalizedRecommendFragment.Companion;
                // The switch is read as the current setting: checked leads to the turn-off
                // confirmation, and unchecked turns it on.
                if (fragment.getBinding().personalizedSwitch.isChecked()) {
                    DialogBuilder builder = new AppAlertDialog.AlertBuilder(fragment.requireActivity());
                    builder.controller.message = "关闭个性化推荐后，我们将无法个性化为你推荐你感兴趣的内容";
                    // Cancel has a null listener, so dismissing leaves both the switch and the
                    // stored value as they were.
                    builder.setNegativeButton(R.string.cancel, null);
                    // Nothing in this method unchecks the switch or stores false; that is left to
                    // the handler given the fragment here.
                    builder.setPositiveButton(R.string.ok, new DialogClickHandler(fragment, (byte) 18));
                    builder.show();
                    return;
                }
                // The switch is set before the value is stored, so the screen and the stored
                // preference agree once this tap is handled.
                fragment.getBinding().personalizedSwitch.setChecked(true);
                ComposeUtils.putPreferenceBoolean(MmkvStore.INSTANCE, "PERSONALIZED_RECOMMEND", true);
                return;
        }
    }
}
