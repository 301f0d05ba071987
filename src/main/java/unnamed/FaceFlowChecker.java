package unnamed;

import android.content.Context;

import com.veldavan.face.config.AndroidClientConfig;
import com.veldavan.face.config.AndroidDocConfig;
import com.veldavan.face.config.ProtocolContent;
import com.veldavan.face.log.RecordService;
import com.veldavan.face.ui.FaceLoadingActivity;
import com.veldavan.face.verify.IFlowCheck;

import java.util.Map;

/**
 * Decides whether face verification can move on to the next protocol step in the current protocol
 * content.
 */
public class FaceFlowChecker implements IFlowCheck {
    public FaceFlowChecker(FaceLoadingActivity faceLoadingActivity) {
    }

    @Override // com.veldavan.face.verify.IFlowCheck
    public final String getCurrentFlow() {
        ProtocolContent protocolContent = FaceVerifyManager.getInstance().getProtocolContent();
        if (protocolContent != null) {
            return protocolContent.getCurrentProtocolName();
        }
        return null;
    }

    @Override // com.veldavan.face.verify.IFlowCheck
    public final boolean gotoNextFlow(Context context, String code, String message, Map map) {
        ProtocolContent protocolContent = FaceVerifyManager.getInstance().getProtocolContent();
        if (protocolContent != null) {
            boolean hasNextProtocol = protocolContent.hasNextProtocol();
            Object nextProtocol = protocolContent.getNextProtocol();
            String currentProtocolName = protocolContent.getCurrentProtocolName();
            // A next protocol that exists is started only if it is a doc config with NFC enabled
            // or a client config.
            if (nextProtocol != null) {
                RecordService.getInstance().recordEvent(2, "nextFlowRight", "name", currentProtocolName, "code", code);
                if (nextProtocol instanceof AndroidDocConfig) {
                    // A doc step without NFC falls through and returns false.
                    if (FaceVerifyManager.getInstance().isNfcDocument()) {
                        return baseverify.d.b(context, map);
                    }
                } else if (nextProtocol instanceof AndroidClientConfig) {
                    return baseverify.d.a(context, map);
                } else {
                    RecordService.getInstance().recordEvent(2, "nextFlowError", "name", currentProtocolName, "code", code);
                    FaceVerifyManager.getInstance().sendErrorCode("Z1025", code);
                    return true;
                }
            } else if (hasNextProtocol) {
                RecordService.getInstance().recordEvent(2, "nextFlowError", "name", currentProtocolName, "code", code);
                FaceVerifyManager.getInstance().sendErrorCode("Z1025", code);
                return true;
            }
        }
        // False means there is no next flow to go to.
        return false;
    }
}
