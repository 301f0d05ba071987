/*
 * Callback for fetching a collection signature before face verification. On success it builds a
 * new verify task with the signature and runs it. On error it records the failure and runs the
 * task already held. Both outcomes execute whatever task sits in slot 0 of the holder's shared
 * tasks array.
 */
package unnamed;

import android.text.TextUtils;

import com.veldavan.face.log.RecordService;
import com.veldavan.face.network.APICallback;

import java.util.List;

public class VerifyResultCallback implements APICallback{

    public final FaceVerifyHelper.VerifyTaskHolder taskHolder;
    public final List list;
    public final boolean useFallback;

    public VerifyResultCallback(FaceVerifyHelper.VerifyTaskHolder taskHolder, List list, boolean useFallback) {
        this.taskHolder = taskHolder;
        this.list = list;
        this.useFallback = useFallback;
    }

    @Override
    public final void onError(String errCode, String errMsg, String errType) {
        // Empty or null error fields are recorded as the text NULL, so each key is always paired
        // with a value.
        RecordService.getInstance().recordEvent(4, "getCollectionSigError", "errCode", TextUtils.isEmpty(errCode) ? "NULL" : errCode, "errMsg", TextUtils.isEmpty(errMsg) ? "NULL" : errMsg, "errType", TextUtils.isEmpty(errType) ? "NULL" : errType);
        taskHolder.tasks[0].execute();
    }

    @Override
    public final void onSuccess(Object result) {
        String sig = (String) result;
        // Slot 0 is replaced before execute, so later readers of the holder see the signed task.
        // The list and fallback flag are passed on unchanged.
        taskHolder.tasks[0] = taskHolder.outer.getVerifyTask(false, sig, list, useFallback);
        taskHolder.tasks[0].execute();
    }
}
