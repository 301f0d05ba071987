/*
 * Upload callback for a VerifyTask that records each outcome through RecordService and tells the
 * task's broadcaster whether the extra content upload succeeded. The last code stored by onQuery
 * is kept in errorCode, and onBatch reports it on failure; if onQuery never ran, the initial
 * "Z6004" is reported.
 */
package unnamed;

import com.veldavan.face.log.RecordService;

import java.util.concurrent.CopyOnWriteArrayList;

public class OssUploadCallback implements ProcessCallback {
    public OssUploadCallback(VerifyTask verifyTask) {
        this.owner = verifyTask;
        this.errorCode = "Z6004";
    }

    @Override
    public final void onBatch(String str, int i, int i2, String[] strArr) {
        // The broadcaster may be null; logging still happens and only the notification is skipped.
        VerifyTask.VerifyListenerAdapter verifyListenerAdapter = this.owner.broadcaster;
        // Success only when the two counts are equal; any difference is logged and reported as a
        // failure.
        if (i == i2) {
            RecordService.getInstance().recordEvent(2, "ossUploadFileSuccess", "count", String.valueOf(i2));
            if (verifyListenerAdapter != null) {
                verifyListenerAdapter.onExtraContentUploadSuccess();
                return;
            }
            return;
        }
        RecordService.getInstance().recordEvent(2, "ossUploadFileFailed", "count", String.valueOf(i2), "code", this.errorCode);
        if (verifyListenerAdapter != null) {
            verifyListenerAdapter.onExtraContentUploadFailed();
        }
    }

    @Override
    public final void onBatchEnd(String[] strArr) {
        RecordService.getInstance().recordEvent(2, "uploadFilesError", strArr);
    }

    @Override
    public final boolean onQuery(int i, String str, String str2, String str3, String str4) {
        CopyOnWriteArrayList copyOnWriteArrayList = VerifyTask.sharedListeners;
        // Replaces the stored code so that a later failed onBatch logs the code for this index.
        this.errorCode = VerifyTask.errorCodeFor(i);
        RecordService.getInstance().recordEvent(4, "ossUploadFileError", "idx", String.valueOf(i), "fileName", str2, "errMsg", str3, "errCode", this.errorCode);
        // Always returns false.
        return false;
    }

    @Override
    public final void onUpdate(int i, String str, String str2, String str3) {
    }

    public final VerifyTask owner;
    public String errorCode;
}
