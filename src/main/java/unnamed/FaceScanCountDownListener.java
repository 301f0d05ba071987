/*
 * Countdown callback for a face scan that keeps its UI work on the main thread. Each callback
 * checks the current looper; off the main thread it posts a runnable wrapping this listener
 * through the presenter's uiControlHandler. Ticks forward the remaining time and the action mode
 * to the presenter's fragment. On completion it sets native state 108 on the face service, adds
 * face detect info, and records a timeout event. If checkRetryCount returns true, it also cancels
 * the pending task and shows a retry message box.
 */
package unnamed;

import android.os.Looper;

import com.veldavan.face.log.MemoryService;
import com.veldavan.face.log.RecordService;
import com.veldavan.face.verify.R;
import com.veldavan.toyger.base.face.ToygerFaceService;

public class FaceScanCountDownListener implements CountDownCallback {

    public final FaceVerifyPresenter host;
    public final int mode;

    public FaceScanCountDownListener(FaceVerifyPresenter host, int actionMode) {
        this.host = host;
        this.mode = actionMode;
    }

    @Override
    public final void onCountDownUpdate(int remaining) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            this.host.mBizFragment.onTimeChanged(remaining, this.mode);
        } else {
            // Off the main thread, the remaining value is carried in the posted runnable instead
            // of touching the fragment from here.
            this.host.uiControlHandler.post(new CountDownRunnable(this, remaining));
        }
    }

    @Override
    public final void onCountdownCompleted() {
        Looper myLooper = Looper.myLooper();
        Looper mainLooper = Looper.getMainLooper();
        FaceVerifyPresenter faceVerifyPresenter = this.host;
        // Returns right after posting, so none of the completion steps below run on a background
        // thread.
        if (myLooper != mainLooper) {
            faceVerifyPresenter.uiControlHandler.post(new CountDownCompletedRunnable(this));
            return;
        }
        FaceVerifyManager2 faceVerifyManager2 = FaceVerifyManager2.INSTANCE;
        ToygerFaceService toygerFaceService = faceVerifyManager2.faceService;
        // The native state update is skipped when the manager holds no face service.
        if (toygerFaceService != null) {
            toygerFaceService.updateNativeState(108, "");
        }
        faceVerifyPresenter.addFaceDetectInfos(false);
        RecordService.getInstance().recordEvent(2, "faceScanFailed", "errType", "timeOut", "msg", FrameBuffer.instance.describeFaces());
        if (faceVerifyPresenter.checkRetryCount()) {
            FaceVerifyManager2.cancelTask(faceVerifyManager2.pendingTask);
            String timeOutTitle = MultiLanguageHelper.getFaceText(faceVerifyPresenter.mActivity, "dialogTimeOutTitle", R.string.dtf_message_box_title_retry_face_scan);
            // pageStatus 0 keeps the timeout title; any other status switches to the interrupt
            // title, with the same message and button text.
            String title = faceVerifyPresenter.pageStatus != 0
                    ? MultiLanguageHelper.getFaceText(faceVerifyPresenter.mActivity, "dialogInterruptTitle", R.string.dtf_message_box_title_operation_fail) : timeOutTitle;
            MemoryService.getInstance().trigger("Z1005");
            // The negative button text is null, and the callback object wraps this listener; Z1005
            // is the same code just passed to MemoryService.
            faceVerifyPresenter.showMessageBox(title, MultiLanguageHelper.getFaceText(faceVerifyPresenter.mActivity, "dialogTimeOutMsg", R.string.dtf_message_box_message_retry_face_scan), MultiLanguageHelper.getFaceText(faceVerifyPresenter.mActivity, "dialogTimeOutConfirm", R.string.dtf_message_box_btn_retry_ok), (String) null, "Z1005", new FaceMessageBoxCallback(this));
        }
    }
}
