/*
 * Click listener that dismisses AugcSketchAnimatedPreviewDialog; both type values behave the same.
 */
package unnamed;

import android.view.View;

import com.velvoto.crucio.feature.ugc_aiif.character.AugcSketchAnimatedPreviewDialog;

public final class PreviewDialogDismissListener implements View.OnClickListener {
    public final byte type;
    public final AugcSketchAnimatedPreviewDialog dialog;

    public PreviewDialogDismissListener(AugcSketchAnimatedPreviewDialog augcsketchanimatedpreviewdialog, byte b) {
        this.type = b;
        this.dialog = augcsketchanimatedpreviewdialog;
    }

    @Override
    public final void onClick(View view) {
        byte b = this.type;
        AugcSketchAnimatedPreviewDialog augcsketchanimatedpreviewdialog = this.dialog;
        switch (b) {
            case 0:
                AugcSketchAnimatedPreviewDialog.Factory factory = AugcSketchAnimatedPreviewDialog.Factory;
                // dismissAllowingStateLoss avoids the IllegalStateException that a dismiss commit
                // raises after the host's state is saved. The cost is that the dismissal may be
                // lost if that state is restored.
                augcsketchanimatedpreviewdialog.dismissAllowingStateLoss();
                return;
            default:
                AugcSketchAnimatedPreviewDialog.Factory factory2 = AugcSketchAnimatedPreviewDialog.Factory;
                augcsketchanimatedpreviewdialog.dismissAllowingStateLoss();
                return;
        }
    }
}
