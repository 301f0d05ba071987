/*
 * Message-box callback for the face loading activity: pressing OK hands the message captured at
 * construction to the activity's q method, while cancel has no effect.
 */
package unnamed;

import com.veldavan.face.api.IDTLoadingFragment;
import com.veldavan.face.ui.FaceLoadingActivity;

public class FaceLoadingMessageCallback implements IDTLoadingFragment.IMessageBoxCB {
    public final String message;
    public final FaceLoadingActivity activity;

    public FaceLoadingMessageCallback(final FaceLoadingActivity activity, final String message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public final void onCancel() {
    }

    @Override
    public final void onOK() {
        this.activity.q(this.message);
    }
}
