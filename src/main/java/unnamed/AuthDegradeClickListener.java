/*
 * Click handler for the degrade screen that tries to open the activity's alipayAuthUrl in another
 * app with a VIEW intent. On success it records the jump, sets showDialogOnResume on the activity
 * and stops there. If the URL is empty, or anything in the try block throws, it records why and
 * shows a failure alert in the activity's messageBoxOverlay.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.veldavan.face.log.RecordService;
import com.veldavan.face.ui.AuthDegradeActivity;
import com.veldavan.face.ui.overlay.CommAlertOverlay;
import com.veldavan.face.verify.R;

public class AuthDegradeClickListener implements View.OnClickListener {
    public final AuthDegradeActivity activity;

    public AuthDegradeClickListener(AuthDegradeActivity activity) {
        this.activity = activity;
    }
    @Override
    public final void onClick(View v) {
        int i = AuthDegradeActivity.REQUEST_CODE_FOR_ALIPAY;
        AuthDegradeActivity authDegradeActivity = activity;
        try {
            if (!TextUtils.isEmpty(authDegradeActivity.alipayAuthUrl)) {
                // The stored string is parsed into a Uri, so any installed app that handles that
                // URI can open it.
                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(authDegradeActivity.alipayAuthUrl));
                intent.setFlags(268435456);
                authDegradeActivity.startActivity(intent);
                RecordService.getInstance().recordEvent(2, "AuthDegrade", "jumpToAlipay", "success");
                // The flag is set only after startActivity and the success record both returned
                // without throwing.
                authDegradeActivity.showDialogOnResume = true;
                return;
            }
            // This record is reached only when the URL is empty. Exceptions skip it and go to the
            // catch block instead.
            RecordService.getInstance().recordEvent(2, "AuthDegrade", "errMsg", "alipayAuthUrlIsNull");
        } catch (Throwable th) {
            // If recording the success event throws after the jump has started, the failure alert
            // below is still shown.
            RecordService.getInstance().recordException(th);
        }
        // The message text comes from MultiLanguageHelper with a string resource as fallback. The
        // title and button come straight from resources.
        String faceText = MultiLanguageHelper.getFaceText(authDegradeActivity, "degradeJumpFailedMsg", R.string.dtf_auth_degrade_jump_failed_message);
        String string = authDegradeActivity.getString(R.string.dtf_auth_degrade_jump_failed_title);
        String string2 = authDegradeActivity.getString(R.string.dtf_auth_degrade_jump_failed_confirm);
        CommAlertOverlay commAlertOverlay = authDegradeActivity.messageBoxOverlay;
        // When the overlay is null, the failure is only recorded and nothing is shown.
        if (commAlertOverlay != null) {
            commAlertOverlay.setButtonType(false);
            authDegradeActivity.messageBoxOverlay.setTitleText(string);
            authDegradeActivity.messageBoxOverlay.setMessageText(faceText);
            authDegradeActivity.messageBoxOverlay.setConfirmText(string2);
            authDegradeActivity.messageBoxOverlay.setCommAlertOverlayListener(new AuthDegradeListener(authDegradeActivity));
            authDegradeActivity.messageBoxOverlay.setVisibility(View.VISIBLE);
        }
    }
}
