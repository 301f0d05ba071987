/*
 * Click handler for the account verification scheme screen, with its action fixed by a type byte
 * given at construction. Types 0 and 1 only close the screen. Any other type opens the face-verify
 * ID card screen and then closes this one, so the scheme screen does not stay below it on the back
 * stack.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.velvoto.crucio.feature.setting.account.AccountVerifySchemeActivity;
import com.velvoto.crucio.feature.setting.faceverify2.AccountFaceVerify2IDCardActivity;

public final class AccountVerifyClickListener implements View.OnClickListener {
    public final byte type;
    public final AccountVerifySchemeActivity activity;

    public AccountVerifyClickListener(AccountVerifySchemeActivity accountVerifySchemeActivity, byte type) {
        this.type = type;
        this.activity = accountVerifySchemeActivity;
    }

    @Override
    public final void onClick(View view) {
        byte type = this.type;
        AccountVerifySchemeActivity accountVerifySchemeActivity = this.activity;
        // Cases 0 and 1 behave the same: both only finish the activity.
        switch (type) {
            case 0:
                AccountVerifySchemeActivity.Companion companion = AccountVerifySchemeActivity.Companion;
                accountVerifySchemeActivity.finish();
                return;
            case 1:
                AccountVerifySchemeActivity.Companion companion2 = AccountVerifySchemeActivity.Companion;
                accountVerifySchemeActivity.finish();
                return;
            default:
                AccountVerifySchemeActivity.Companion companion3 = AccountVerifySchemeActivity.Companion;
                AccountFaceVerify2IDCardActivity.Companion.getClass();
                Intent intent = new Intent(accountVerifySchemeActivity, AccountFaceVerify2IDCardActivity.class);
                // FLAG_ACTIVITY_CLEAR_TOP | FLAG_ACTIVITY_SINGLE_TOP
                intent.setFlags(603979776);
                // The receiving screen must read this extra under the exact same literal key.
                intent.putExtra("BaseActivity.INTENT_ANIMATION_TYPE", 1);
                accountVerifySchemeActivity.startActivity(intent);
                // finish runs after startActivity, so the new screen is launched from a still-live
                // activity before this one closes.
                accountVerifySchemeActivity.finish();
                return;
        }
    }
}
