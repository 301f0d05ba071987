package unnamed;

import com.veldavan.face.config.OSSConfig;

public class FaceVerifyRunnable implements Runnable {

    public final FaceVerifyPresenter verifier;

    public FaceVerifyRunnable(FaceVerifyPresenter verifier) {
        this.verifier = verifier;
    }

    @Override
    public final void run() {
        OSSConfig ossConfig = FaceVerifyManager.getInstance().getOssConfig();

        // R8 accessor: uploadFaceImage and generateChameleonOSSContent both fit, so it is bound by the name written.
        LibraryLambdasKt.callLibraryLambda("unnamed.FaceVerifyPresenter", "_access$1400", verifier, ossConfig);

        verifier.onFaceVerify();
    }
}
