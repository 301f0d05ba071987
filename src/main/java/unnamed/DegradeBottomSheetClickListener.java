/*
 * Handles the completion click on the auth degrade bottom sheet by starting a device degrade
 * check. It schedules a UI runnable on the activity, gathers the certify id and tokens from the
 * FaceVerifyManager singleton, logs a start event and sends the request. The result goes to an
 * AuthDegradeApiCallback bound to the same activity.
 */
package unnamed;

import android.text.TextUtils;

import com.veldavan.face.log.RecordService;
import com.veldavan.face.ui.AuthDegradeActivity;
import com.veldavan.face.ui.widget.AuthDegradeBottomSheetDialog;

import java.util.HashMap;

public class DegradeBottomSheetClickListener implements AuthDegradeBottomSheetDialog.OnBottomSheetClickListener {

    public final AuthDegradeActivity activity;

    public DegradeBottomSheetClickListener(AuthDegradeActivity authDegradeActivity) {
        this.activity = authDegradeActivity;
    }

    @Override
    public final void onCompleteClick() {
        int i = AuthDegradeActivity.REQUEST_CODE_FOR_ALIPAY;
        AuthDegradeActivity authDegradeActivity = this.activity;
        // runOnUiThread runs the runnable at once when already on the main thread, and otherwise
        // posts it there.
        authDegradeActivity.runOnUiThread(new ShowViewRunnable(authDegradeActivity));
        FaceVerifyManager instance = FaceVerifyManager.getInstance();
        String zimId = instance.certifyId;
        FaceVerifyManager instance2 = FaceVerifyManager.getInstance();
        String userGuardToken = instance2.appendGuardToken();
        FaceVerifyManager instance3 = FaceVerifyManager.getInstance();
        String deviceToken = instance3.getDeviceToken();
        HashMap params = MiscUtils.mapOfTwoPairs("zimId", zimId, "metaInfo", userGuardToken);
        // TextUtils.isEmpty treats both null and "" as empty, so the deviceToken key is added only
        // when a token is present, while zimId and metaInfo are passed unconditionally.
        if (!TextUtils.isEmpty(deviceToken)) {
            params.put("deviceToken", deviceToken);
        }
        RecordService instance4 = RecordService.getInstance();
        // The start event is recorded before the request is sent, so it is logged whatever the
        // request's outcome.
        instance4.recordEvent(2, "AuthDegrade", "verifyDegradeDevice", "start");
        NetworkVerifierChain instance5 = NetworkVerifierChain.getInstance();
        instance5.requestFaceCheck(params, new AuthDegradeApiCallback(authDegradeActivity));
    }
}
