/*
 * Reacts to the close action of the face-verification fragment. onClose sends state 109 to the
 * shared face service, triggers memory event Z1008, and asks the presenter to show an exit
 * confirmation box with localized texts. When showMessageBox returns true, it records a
 * faceScanFailed event with errType back and a description of the buffered faces, then clears the
 * frame buffer and resets the face service. onBack does nothing.
 */
package unnamed;

import com.veldavan.face.api.IDTFragment;
import com.veldavan.face.log.MemoryService;
import com.veldavan.face.log.RecordService;
import com.veldavan.face.verify.R;
import com.veldavan.toyger.base.face.ToygerFaceService;

public class FaceCloseCallback implements IDTFragment.ICloseCallBack {
    public final FaceVerifyPresenter host;

    public FaceCloseCallback(FaceVerifyPresenter faceVerifyPresenter) {
        this.host = faceVerifyPresenter;
    }

    @Override // com.veldavan.face.api.IDTFragment.ICloseCallBack
    public final void onBack() {
    }

    @Override // com.veldavan.face.api.IDTFragment.ICloseCallBack
    public final void onClose() {
        // The face service lives on the FaceVerifyManager2 singleton and can be null, so each use
        // below checks it first.
        FaceVerifyManager2 faceVerifyManager2 = FaceVerifyManager2.INSTANCE;
        ToygerFaceService toygerFaceService = faceVerifyManager2.faceService;
        if (toygerFaceService != null) {
            toygerFaceService.updateNativeState(109, "");
        }
        MemoryService.getInstance().trigger("Z1008");
        FaceVerifyPresenter faceVerifyPresenter = this.host;
        // The box's button outcome goes to MessageBoxCallbackImpl, which receives this callback.
        // The reset steps inside run only when the call returns true.
        if (faceVerifyPresenter.showMessageBox(MultiLanguageHelper.getFaceText(faceVerifyPresenter.mActivity, "dialogExitTitle", R.string.dtf_message_box_title_exit_tip), MultiLanguageHelper.getFaceText(faceVerifyPresenter.mActivity, "dialogExitMsg", R.string.dtf_message_box_message_exit_tip), MultiLanguageHelper.getFaceText(faceVerifyPresenter.mActivity, "dialogExitConfirm", R.string.dtf_message_box_btn_ok_tip), MultiLanguageHelper.getFaceText(faceVerifyPresenter.mActivity, "dialogExitCancel", R.string.dtf_message_box_btn_cancel_tip), "Z1008", new MessageBoxCallbackImpl(this))) {
            // describeFaces is read for the event before reset on the next line clears the buffer;
            // swapping the two would record the emptied state.
            RecordService.getInstance().recordEvent(2, "faceScanFailed", "errType", "back", "msg", FrameBuffer.instance.describeFaces());
            FrameBuffer.instance.reset();
            ToygerFaceService toygerFaceService2 = faceVerifyManager2.faceService;
            if (toygerFaceService2 != null) {
                // A failing reset is caught and ignored, so onClose finishes without throwing.
                try {
                    toygerFaceService2.reset();
                } catch (Exception unused) {
                }
            }
        }
    }
}
