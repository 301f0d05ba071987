/*
 * Handles clicks on a splash screen's privacy prompts, chosen by the selector byte. Selector 0
 * closes the activity, 1 switches to basic mode, and 3 swaps the first privacy view for the
 * second. Selector 2 and the default each hide their own view, store the confirmed version and
 * continue into the splash flow through the view model. All settings it touches live in the MMKV
 * store under privacy_basic_mode and privacy_confirm_version.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.velvoto.crucio.feature.splash.AppBasicModeActivity;
import com.velvoto.crucio.feature.splash.SplashPrivacyFragment;


public final /* synthetic */ class SplashPrivacyClickListener implements View.OnClickListener {
    public final /* synthetic */ SplashPrivacyFragment this$0;
    public final /* synthetic */ byte switching_field;

    public /* synthetic */ SplashPrivacyClickListener(SplashPrivacyFragment splashPrivacyFragment, byte b) {
        this.switching_field = b;
        this.this$0 = splashPrivacyFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.switching_field) {
            case 0:
                this.this$0.requireActivity().finish();
                break;
            case 1:
                SplashPrivacyFragment splashPrivacyFragment = this.this$0;
                SettingsHolder2.INSTANCE.getClass();
                MmkvStore.INSTANCE.getClass();
                // Basic mode sets privacy_basic_mode to true and deletes any stored
                // privacy_confirm_version, so no confirmed version remains saved.
                MmkvStore.getMmkv().putBoolean("privacy_basic_mode", true);
                MmkvStore.remove("privacy_confirm_version");
                AppBasicModeActivity.Companion companion = AppBasicModeActivity.Companion;
                Context contextRequireContext = splashPrivacyFragment.requireContext();
                Intent intent = new Intent(contextRequireContext, (Class<?>) AppBasicModeActivity.class);
                // A fixed flag set is applied to the intent, and the current activity is finished
                // only after the basic mode activity has been started.
                intent.setFlags(335544320);
                contextRequireContext.startActivity(intent);
                splashPrivacyFragment.requireActivity().finish();
                break;
            case 2:
                SplashPrivacyFragment splashPrivacyFragment2 = this.this$0;
                View root2 = splashPrivacyFragment2.getBinding().privacySecondView;
                root2.setVisibility(View.GONE);
                SettingsHolder2.INSTANCE.getClass();
                MmkvStore.INSTANCE.getClass();
                // 111 is written before enterSplash(true) runs, the same value the default branch
                // writes, so both paths leave the same saved state.
                MmkvStore.getMmkv().putInt("privacy_confirm_version", 111);
                splashPrivacyFragment2.getVm().getValue().enterSplash(true);
                break;
            case 3:
                SplashPrivacyFragment splashPrivacyFragment3 = this.this$0;
                // This branch only swaps visibility and writes no setting.
                View root3 = splashPrivacyFragment3.getBinding().privacyReadFirstView;
                root3.setVisibility(View.GONE);
                View root4 = splashPrivacyFragment3.getBinding().privacySecondView;
                root4.setVisibility(View.VISIBLE);
                break;
            default:
                // Same as selector 2, except that it hides the first view rather than the second.
                SplashPrivacyFragment splashPrivacyFragment4 = this.this$0;
                View root5 = splashPrivacyFragment4.getBinding().privacyReadFirstView;
                root5.setVisibility(View.GONE);
                SettingsHolder2.INSTANCE.getClass();
                MmkvStore.INSTANCE.getClass();
                MmkvStore.getMmkv().putInt("privacy_confirm_version", 111);
                splashPrivacyFragment4.getVm().getValue().enterSplash(true);
                break;
        }
    }
}
