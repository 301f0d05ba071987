package unnamed;

import com.veldavan.face.api.IDTUICallBack;
import com.veldavan.face.log.RecordService;

public class FaceMessageBoxCallback implements IDTUICallBack.MessageBoxCallBack {
    public final FaceScanCountDownListener owner;

    public FaceMessageBoxCallback(final FaceScanCountDownListener owner) {
        this.owner = owner;
    }

    @Override
    public final void onCancel() {
        // Cancel is logged as a user back-out after timeout, then reported as error Z1005.
        RecordService.getInstance().recordEvent(2, "faceScan", "status", "time out, user back");
        this.owner.host.sendErrorCode("Z1005");
    }

    @Override
    public final void onOK() {
        // OK hands control back to the presenter through its access method.
        // R8 accessor: several presenter methods fit (none taken as a guess), so it is bound by the name written.
        LibraryLambdasKt.callLibraryLambda("unnamed.FaceVerifyPresenter", "_access$1200", this.owner.host);
    }
}
