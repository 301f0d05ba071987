/*
 * Listener base class that funnels the verify task's callbacks into one abstract
 * sendErrorCode(code, subCode) call for subclasses. Success, errors, next-step requests and
 * validation failures each become a code string, while the upload callbacks return false or do
 * nothing.
 */
package unnamed;

import android.text.TextUtils;

import com.veldavan.face.log.RecordService;

import java.util.List;

public abstract class VerifyResultCallback2 extends VerifyTask.VerifyListenerAdapter {
    public abstract void sendErrorCode(String errorCode, String subCode);

    @Override
    public void onSuccess() {
        sendErrorCode("Z5120", null);
    }

    @Override
    public void onError(String errorCode, String errorMsg) {
        // Only Z1028 and Z6003 pass through unchanged; any other code, including null, is reported
        // as Z1027, with the original message kept as the sub-code.
        if ("Z1028".equals(errorCode)) {
            sendErrorCode("Z1028", errorMsg);
        } else if ("Z6003".equals(errorCode)) {
            sendErrorCode("Z6003", errorMsg);
        } else {
            sendErrorCode("Z1027", errorMsg);
        }
    }

    @Override
    public void onNextVerify(int pattern, String url) {
        // The pattern becomes the code as a decimal string, so pattern 3 with a url sends "3" and
        // the url.
        sendErrorCode(pattern + "", url);
    }

    @Override
    public boolean onExtraContentUploadFailed() {
        return false;
    }

    @Override
    public void onExtraContentUploadSuccess() {
    }

    @Override
    public boolean onContentUploadFailed(VerifyTask verifyTask, List list) {
        return false;
    }

    @Override
    public void onContentUploadSuccess() {
    }

    @Override
    public void onServerError(String errorCode, String errorMsg) {
        sendErrorCode(errorCode, errorMsg);
    }

    @Override
    public void onValidateFail(String data, String errorMsg, String subCode) {
        String region = FaceVerifyManager.getInstance().region;
        RecordService recordService = RecordService.getInstance();
        // An empty or null region is logged as "NULL" when the preview trace event is recorded.
        if (TextUtils.isEmpty(region)) {
            region = "NULL";
        }
        recordService.recordEvent(2, "previewTrace", "msg", region);
        // The data gets a prefix, so data "abc" sends "VerifyError|abc"; errorMsg is not
        // forwarded, only subCode.
        sendErrorCode("VerifyError|" + data, subCode);
    }
}
