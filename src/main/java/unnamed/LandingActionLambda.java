/*
 * Routes clicks on the landing screen's login controls, with the byte variant chosen at
 * construction picking the action in invoke. Variants 0 to 2 go no further until the agreement
 * checkbox is activated and show a hint instead. Variant 0 then opens the mobile-account screen,
 * and variants 1 and 2 open the SSO login screen with login types 1 and 2. Any other variant asks
 * the one-click login helper for a token and skips the agreement check. Every path returns Unit.
 */
package unnamed;

import android.content.Intent;

import com.velvoto.crucio.feature.login.LandingActivity;
import com.velvoto.crucio.feature.login.SsoLoginActivity;
import com.velvoto.crucio.feature.setting.account.mobile.AccountMobileActivity;
import com.velvoto.theme.button.AppStyleButton;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import li.etc.skywidget.button.SkyStateImageView;

public final class LandingActionLambda implements Function1 {
    /**
     * Also fixes the view type invoke expects: buttons for 0 and the default, image views for 1
     * and 2.
     */
    public final byte variant;
    public final LandingActivity activity;

    public LandingActionLambda(LandingActivity landingActivity, byte b) {
        this.variant = b;
        this.activity = landingActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.variant) {
            case 0:
                // The cast only checks the argument's type, and a different view type throws
                // ClassCastException.
                AppStyleButton it = (AppStyleButton) obj;
                LandingActivity.Companion companion = LandingActivity.Companion;
                // The checkbox's activated state, not a checked state, is what counts as agreement
                // here.
                if (!this.activity.getBinding().agreementCheckbox.isActivated()) {
                    this.activity.showAgreementHint();
                    return Unit.INSTANCE;
                }
                Intent accountMobileIntent = AccountMobileActivity.Companion.getAccountMobileIntent(this.activity);
                accountMobileIntent.putExtra("bundle_type", 0);
                // The result for request code 106 comes back to the activity's own result
                // handling.
                this.activity.startActivityForResult(accountMobileIntent, 106);
                return Unit.INSTANCE;
            case 1:
                SkyStateImageView it2 = (SkyStateImageView) obj;
                LandingActivity.Companion companion2 = LandingActivity.Companion;
                if (!this.activity.getBinding().agreementCheckbox.isActivated()) {
                    this.activity.showAgreementHint();
                    return Unit.INSTANCE;
                }
                Intent intent = new Intent(this.activity, (Class<?>) SsoLoginActivity.class);
                // Variants 1 and 2 differ only in this login type and share request code 60, so
                // the request code alone does not tell them apart.
                intent.putExtra("SsoLoginActivity.INTENT_EXTRAS_LOGIN_TYPE", 1);
                intent.putExtra("BaseActivity.INTENT_ANIMATION_TYPE", 4);
                this.activity.startActivityForResult(intent, 60);
                return Unit.INSTANCE;
            case 2:
                SkyStateImageView it3 = (SkyStateImageView) obj;
                LandingActivity.Companion companion3 = LandingActivity.Companion;
                if (!this.activity.getBinding().agreementCheckbox.isActivated()) {
                    this.activity.showAgreementHint();
                    return Unit.INSTANCE;
                }
                Intent intent2 = new Intent(this.activity, (Class<?>) SsoLoginActivity.class);
                intent2.putExtra("SsoLoginActivity.INTENT_EXTRAS_LOGIN_TYPE", 2);
                intent2.putExtra("BaseActivity.INTENT_ANIMATION_TYPE", 4);
                this.activity.startActivityForResult(intent2, 60);
                return Unit.INSTANCE;
            default:
                AppStyleButton it4 = (AppStyleButton) obj;
                LandingActivity.Companion companion4 = LandingActivity.Companion;
                // The helper is fetched through getValue from the activity's holder.
                OneClickLoginHelper oneClickLoginHelper = (OneClickLoginHelper) this.activity.oneClickHelper.getValue();
                LandingActivity landingActivity = this.activity;
                oneClickLoginHelper.getClass();
                // Passes the activity and the number 10000 to the auth helper's token request;
                // this method does not wait for any result.
                oneClickLoginHelper.authHelper.getLoginToken(landingActivity, 10000);
                return Unit.INSTANCE;
        }
    }
}
