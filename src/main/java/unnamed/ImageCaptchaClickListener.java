/*
 * Click handler for the image-captcha dialog. Mode 0 dismisses it, and any other mode confirms.
 */
package unnamed;

import android.view.View;

import com.velvoto.crucio.feature.setting.account.mobile.ImageCaptchaRequestDialog;

public final class ImageCaptchaClickListener implements View.OnClickListener {
    public final byte mode;
    public final ImageCaptchaRequestDialog dialog;

    public ImageCaptchaClickListener(ImageCaptchaRequestDialog imageCaptchaRequestDialog, byte b) {
        this.mode = b;
        this.dialog = imageCaptchaRequestDialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                // dismissAllowingStateLoss dismisses even after the host has saved its state,
                // where a plain dismiss would throw.
                this.dialog.dismissAllowingStateLoss();
                return;
            default:
                this.dialog.confirm();
                return;
        }
    }
}
