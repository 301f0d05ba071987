/*
 * Tracks the errors from uploading face-verification files in batches and decides whether the
 * verify task can be submitted. Each onQuery call records one upload error as an (index, file
 * type) pair plus an error code. onUpdate drops the pairs for a file type given as a non-null
 * fourth argument, and onBatch checks what is left. An empty list leads to submitVerify; otherwise
 * the broadcaster may handle the failures before they are logged and passed to the API callback.
 * Both collections are copy-on-write, so iterating them does not clash with additions from other
 * callbacks.
 */
package unnamed;

import android.text.TextUtils;
import android.util.Pair;

import com.veldavan.face.config.OSSConfig;
import com.veldavan.face.config.Protocol;
import com.veldavan.face.config.ProtocolContent;
import com.veldavan.face.log.RecordService;
import com.veldavan.face.network.APICallback;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CopyOnWriteArraySet;

public class OssUploadListener implements ProcessCallback {
    public final APICallback callback;
    /**
     * Code of the most recent error seen by onQuery.
     */
    public String errorCode = "";
    /**
     * Holds one (index, file type) pair per error reported to onQuery; onBatch treats an empty
     * list as success.
     */
    public final CopyOnWriteArrayList<Pair<Integer, String>> uploadedFiles = new CopyOnWriteArrayList<>();
    /**
     * Distinct error codes from onQuery, including the marker used for files with the configured
     * name prefix.
     */
    public final CopyOnWriteArraySet<String> failedCodes = new CopyOnWriteArraySet<>();
    public final VerifyTask task;

    public OssUploadListener(VerifyTask task, APICallback apiCallback) {
        this.task = task;
        this.callback = apiCallback;
    }

    @Override
    public final void onBatchEnd(String[] failureList) {
        RecordService.getInstance().recordEvent(2, "uploadFilesError", failureList);
    }

    @Override
    public final void onBatch(String batchId, int count, int index, String[] filePathList) {
        if (filePathList != null) {
            RecordService.getInstance().recordEvent(2, "uploadFilesForValidate", filePathList);
        }
        String bucketName = batchId;
        if (TextUtils.isEmpty(bucketName)) {
            // An empty batch id falls back to the manager's bucket name.
            bucketName = FaceVerifyManager.getInstance().bucketName;
        }
        FaceVerifyManager.getInstance().lastEvent = bucketName;
        if (this.uploadedFiles.isEmpty()) {
            RecordService.getInstance().recordEvent(2, "ossUploadFileSuccess", "count", String.valueOf(count));
            if (this.task.broadcaster != null) {
                this.task.broadcaster.onContentUploadSuccess();
            }
            // getClass only dereferences preVerifyAction and throws NullPointerException when it
            // is null.
            this.task.verifyConfig.preVerifyAction.getClass();
            if (this.task.params != null) {
                this.task.params.put("ossErrorRetry", false);
            }
            // Runs only when no error pairs remain, and the return skips the failure path below.
            this.task.submitVerify();
            return;
        }
        boolean handled = false;
        if (this.task.broadcaster != null) {
            handled = this.task.broadcaster.onContentUploadFailed(this.task, this.uploadedFiles);
        }
        // A broadcaster that returns true takes over the failure, and neither the log nor the
        // callback below runs.
        if (handled) {
            return;
        }
        // Looks for the marker code that onQuery adds when a failed file's name starts with the
        // configured prefix; only then is the retry flag set to true.
        if (this.failedCodes.contains("")) {
            this.task.verifyConfig.preVerifyAction.getClass();
            if (this.task.params != null) {
                this.task.params.put("ossErrorRetry", true);
            }
        }
        ArrayList arrayList = new ArrayList();
        Iterator<Pair<Integer, String>> it = this.uploadedFiles.iterator();
        while (it.hasNext()) {
            Pair<Integer, String> next = it.next();
            // Collects each file type once, so two failures of the same type produce one logged
            // entry.
            if (next.second != null && !arrayList.contains(next.second)) {
                arrayList.add((String) next.second);
            }
        }
        RecordService.getInstance().recordEvent(3, "ossUploadFail", "failFileTypes", arrayList.toString());
        if (this.callback != null) {
            // The callback receives the remaining error pairs through onSuccess.
            this.callback.onSuccess(this.uploadedFiles);
        }
    }

    @Override
    public final void onUpdate(int percent, String str2, String str3, String str4) {
        // A null fourth argument leaves the list untouched; otherwise every pair whose file type
        // equals it is removed.
        if (str4 != null) {
            ArrayList arrayList = new ArrayList();
            Iterator<Pair<Integer, String>> it = this.uploadedFiles.iterator();
            while (it.hasNext()) {
                Pair<Integer, String> next = it.next();
                if (str4.equals(next.second)) {
                    arrayList.add(next);
                }
            }
            // Matches are gathered during the scan and removed together afterwards.
            this.uploadedFiles.removeAll(arrayList);
        }
    }

    @Override
    public final boolean onQuery(int index, String key, String str, String errMsg, String fileType) {
        // The code is derived from the index by VerifyTask.errorCodeFor.
        this.errorCode = VerifyTask.errorCodeFor(index);
        this.uploadedFiles.add(new Pair<>(Integer.valueOf(index), fileType));
        Protocol protocol = FaceVerifyManager.getInstance().protocol;
        ProtocolContent protocolContent = protocol != null ? protocol.protocolContent : null;
        OSSConfig oSSConfig = protocolContent != null ? protocolContent.dtOSSConfig : null;
        // Each link in the protocol-to-config chain may be null, and a missing or empty prefix
        // sends the error down the normal branch.
        if (str != null && oSSConfig != null && !TextUtils.isEmpty(oSSConfig.chameleonFileNamePrefix) && str.startsWith(oSSConfig.chameleonFileNamePrefix)) {
            this.errorCode = "";
            this.failedCodes.add("");
        } else {
            this.failedCodes.add(this.errorCode);
        }
        RecordService.getInstance().recordEvent(4, "ossUploadFileError", "idx", String.valueOf(index), "fileName", str, "errMsg", errMsg, "errCode", this.errorCode);
        // An invalid access key is reported to the broadcaster and makes the method return true;
        // all other errors return false.
        if ("InvalidAccessKeyId".equalsIgnoreCase(errMsg)) {
            if (this.task.broadcaster != null) {
                this.task.broadcaster.onError("", errMsg);
            }
            return true;
        }
        return false;
    }
}
