/*
 * Handles clicks on the bind-mobile screen, with one listener class serving several buttons chosen
 * by the type byte given at construction. Type 0 closes the activity. Type 1 asks the activity's
 * one-click login helper for a login token. Any other value opens the account mobile screen for a
 * result.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.velvoto.crucio.feature.login.BindMobileActivity;
import com.velvoto.crucio.feature.setting.account.mobile.AccountMobileActivity;

public final class BindMobileClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick; every value other than 0 and 1 falls through to the default
     * branch.
     */
    public final byte type;
    public final BindMobileActivity activity;

    public BindMobileClickListener(BindMobileActivity activity, byte b) {
        this.type = b;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        byte b = this.type;
        BindMobileActivity activity = this.activity;
        switch (b) {
            case 0:
                BindMobileActivity.Companion companion = BindMobileActivity.Companion;
                activity.finish();
                return;
            case 1:
                BindMobileActivity.Companion companion2 = BindMobileActivity.Companion;
                OneClickLoginHelper oneClickLoginHelper = activity.getEnvHolder().getValue();
                // getClass() here throws NullPointerException if the helper is null, before the
                // token request is made.
                oneClickLoginHelper.getClass();
                oneClickLoginHelper.authHelper.getLoginToken(activity, 10000);
                return;
            default:
                BindMobileActivity.Companion companion3 = BindMobileActivity.Companion;
                AccountMobileActivity.Companion.getClass();
                Intent intent = AccountMobileActivity.Companion.createIntent(activity);
                intent.putExtra("bundle_type", 1);
                // Request code 107 is the code the activity's onActivityResult gets back for this
                // launch, together with the bundle_type extra of 1 set above.
                activity.startActivityForResult(intent, 107);
                return;
        }
    }
}
