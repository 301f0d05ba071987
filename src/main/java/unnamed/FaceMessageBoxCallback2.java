/*
 * Message-box callback for face verification: OK ends verification through the presenter's
 * finishVerify with the stored message and an empty second argument, while cancel has no effect.
 */
package unnamed;

import com.veldavan.face.api.IDTUICallBack;

public class FaceMessageBoxCallback2 implements IDTUICallBack.MessageBoxCallBack {
    public final String message;
    public final FaceVerifyPresenter host;

    public FaceMessageBoxCallback2(final FaceVerifyPresenter faceVerifyPresenter, final String message) {
        this.host = faceVerifyPresenter;
        this.message = message;
    }

    @Override
    public final void onCancel() {
    }

    @Override
    public final void onOK() {
        this.host.finishVerify(this.message, "");
    }
}
