/*
 * Handles the result of the degrade-device verification call for AuthDegradeActivity. Every path
 * hides the auth view on the UI thread, records a RecordService event, and then ends the activity
 * through finishWithResult with a result code and, when present, the raw response data.
 */
package unnamed;

import com.alibaba.fastjson.JSON;
import com.veldavan.face.log.RecordService;
import com.veldavan.face.network.APICallback;
import com.veldavan.face.network.model.ZimValidateResponse;
import com.veldavan.face.ui.AuthDegradeActivity;

import java.util.Map;

public class AuthDegradeApiCallback implements APICallback {
    public final AuthDegradeActivity activity;

    public AuthDegradeApiCallback(AuthDegradeActivity activity) {
        this.activity = activity;
    }

    @Override // com.veldavan.face.network.APICallback
    public void onError(String code, String msg, String prompt) {
        int i = AuthDegradeActivity.REQUEST_CODE_FOR_ALIPAY;
        // Hiding is posted through runOnUiThread, so the view change happens on the UI thread
        // whichever thread delivers the callback.
        this.activity.runOnUiThread(new HideAuthViewRunnable(this.activity));
        RecordService.getInstance().recordEvent(4, "AuthDegrade", "verifyDegradeDevice", "error", "errCode", code, "errMsg", msg);
        // Any network error ends with Z1012 and no data. The server code and message reach only
        // the log event.
        this.activity.finishWithResult("Z1012", null);
    }

    @Override // com.veldavan.face.network.APICallback
    public void onSuccess(Object result) {
        int i = AuthDegradeActivity.REQUEST_CODE_FOR_ALIPAY;
        this.activity.runOnUiThread(new HideAuthViewRunnable(this.activity));
        // A null result or a missing data entry counts as an empty response and ends with Z1043.
        // Otherwise result must be a Map whose data value is a String, or a cast throws.
        if (result == null || ((Map) result).get("data") == null) {
            RecordService.getInstance().recordEvent(4, "AuthDegrade", "verifyDegradeDevice", "responseNull");
            this.activity.finishWithResult("Z1043", null);
            return;
        }
        String data = (String) ((Map) result).get("data");
        // A null return from fastjson skips the success check and falls through to the failure
        // branch.
        ZimValidateResponse responseData = JSON.parseObject(data, ZimValidateResponse.class);
        if (responseData != null) {
            responseData.fixParams();
            // Only sub-code Z5120 counts as success, and the raw data string is returned with it.
            if ("Z5120".equals(responseData.retCodeSub)) {
                RecordService.getInstance().recordEvent(2, "AuthDegrade", "verifyDegradeDevice", "success");
                this.activity.finishWithResult("Z5120", data);
                return;
            }
        }
        // Empty-string defaults give the log event values to record when parsing produced nothing.
        String retCode = "";
        String retMsg = "";
        if (responseData != null) {
            retCode = responseData.retCodeSub;
            retMsg = responseData.retMessageSub;
        }
        RecordService.getInstance().recordEvent(4, "AuthDegrade", "verifyDegradeDevice", "fail", "retCodeSub", retCode, "retMessageSub", retMsg);
        // A parsed response with any other sub-code finishes with that sub-code plus the data. A
        // failed parse finishes with Z1043 plus the data.
        this.activity.finishWithResult(responseData == null ? "Z1043" : responseData.retCodeSub, data);
    }
}
