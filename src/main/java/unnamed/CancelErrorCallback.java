/*
 * On cancel, logs a userBack event of type pressCloseButton and then sends error code Z1046
 * through the presenter; OK does nothing.
 */
package unnamed;

import com.veldavan.face.api.IDTUICallBack;
import com.veldavan.face.log.RecordService;

public class CancelErrorCallback implements IDTUICallBack.MessageBoxCallBack {

    public final FaceVerifyPresenter reporter;

    public CancelErrorCallback(FaceVerifyPresenter reporter) {
        this.reporter = reporter;
    }

    @Override
    public final void onCancel() {
        RecordService.getInstance().recordEvent(2, "userBack", "type", "pressCloseButton");
        reporter.sendErrorCode("Z1046");
    }

    @Override
    public final void onOK() {
    }
}
