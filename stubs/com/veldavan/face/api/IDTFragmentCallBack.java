// Stand-in for the face-verification SDK (com/veldavan/face, not served by any registry): what the verification
// tells the host's face fragment while it runs.
package com.veldavan.face.api;

import android.os.Bundle;
import android.widget.FrameLayout;

public interface IDTFragmentCallBack {
    void onUILoadSuccess();

    /** 0: the preview of the normal camera, 1: of the colour-light (photinus) step. */
    void onCameraPreviewBegin(int type);

    void onCameraPreviewEnd();

    void onCameraSizeChanged(int width, int height);

    void onVerifyBegin();

    void onVerifyEnd();

    void onRetry(int retryCount);

    /** The scan countdown: seconds left, for the action mode shown. */
    void onTimeChanged(int remaining, int actionMode);

    void onPhotinusBegin();

    void onPhotinusEnd();

    void onPhotinusInterrupt();

    void onPhotinusColorUpdate(int color);

    void onFaceTipsUpdateFace(String actionTitle, String promptTitle, Bundle extras);

    /** Whether the fragment shows the box (the verification then waits for the answer). */
    boolean onMessageBoxShow(String title, String message, String okText, String cancelText, String errorCode,
            IDTUICallBack.MessageBoxCallBack callBack);

    boolean hasShowMessageBox();

    void hideMessageBox();

    /** Whether the fragment handled the back press itself. */
    boolean onBackPressed();

    boolean isActive();

    FrameLayout getCameraContainer();

    FrameLayout getPhotinusContainer();
}
