/*
 * When run, delivers a face-verification result code and message to the owner's result callback.
 * If no callback is set at that moment, the result is dropped.
 */
package unnamed;

import com.veldavan.face.verify.IVerifyResultCallBack;

public class VerifyResultRunnable implements Runnable {
    public final FaceVerifyManager owner;
    public final String resultCode;
    public final String resultMessage;

    public VerifyResultRunnable(FaceVerifyManager faceVerifyManager, String code, String message) {
        this.owner = faceVerifyManager;
        this.resultCode = code;
        this.resultMessage = message;
    }

    @Override
    public final void run() {
        // The callback is read when run executes, not at construction, so a callback set or
        // cleared in between is respected.
        IVerifyResultCallBack iVerifyResultCallBack = this.owner.resultCallback;
        if (iVerifyResultCallBack != null) {
            iVerifyResultCallBack.sendResAndExit(this.resultCode, this.resultMessage);
        }
    }

}
