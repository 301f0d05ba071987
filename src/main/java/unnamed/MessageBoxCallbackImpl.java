/*
 * Handles a message box's two buttons for the owner's host. Cancel resets actionEndTime to zero,
 * while OK records a userBack event of type pressCloseButton and sends error code Z1008.
 */
package unnamed;

import com.veldavan.face.api.IDTUICallBack;
import com.veldavan.face.log.RecordService;

public class MessageBoxCallbackImpl implements IDTUICallBack.MessageBoxCallBack {
    public final FaceCloseCallback owner;

    public MessageBoxCallbackImpl(FaceCloseCallback faceCloseCallback) {
        this.owner = faceCloseCallback;
    }

    @Override
    public final void onCancel() {
        this.owner.host.actionEndTime = 0L;
    }

    @Override
    public final void onOK() {
        RecordService.getInstance().recordEvent(2, "userBack", "type", "pressCloseButton");
        this.owner.host.sendErrorCode("Z1008");
    }
}
