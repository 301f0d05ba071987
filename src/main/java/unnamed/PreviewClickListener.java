/*
 * Opens the animated sketch preview from the sketch animation dialog when a view is clicked. Each
 * click asks the ContentActionState for its sketch bean and clears one of the bean's URLs
 * depending on kind. It then builds a preview dialog from the bean and passes it, with the dialog
 * class and the host dialog's parent fragment manager, to DialogShowKt.showIfAbsent. Nothing
 * happens when buildInfo() returns null.
 */
package unnamed;

import android.view.View;

import com.velvoto.crucio.feature.ugc_aiif.character.AugcSketchAnimatedPreviewDialog;
import com.velvoto.crucio.feature.ugc_aiif.character.AugcSketchAnimationDialog;

public final class PreviewClickListener implements View.OnClickListener {
    public final ContentActionState state;
    public final AugcSketchAnimationDialog dialog;
    /**
     * 0 clears the internal video URL; any other value clears the sketch resource URL.
     */
    public final byte kind;

    public PreviewClickListener(byte kind, ContentActionState contentActionState, AugcSketchAnimationDialog augcSketchAnimationDialog) {
        this.kind = kind;
        this.state = contentActionState;
        this.dialog = augcSketchAnimationDialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.kind;
        AugcSketchAnimationDialog dialog = this.dialog;
        ContentActionState actionState = this.state;
        switch (i) {
            case 0:
                AugcSketchAnimationDialog.Companion companion = AugcSketchAnimationDialog.Companion;
                AIIFCharacterSketchBean buildInfo = actionState.buildInfo();
                if (buildInfo != null) {
                    // The URL is cleared on the bean before Factory.newInstance is called, so the
                    // preview is built from the bean without it.
                    buildInfo.setInternalVideoUrl(null);
                    int i2 = DialogShowKt.marker;
                    // getParentFragmentManager throws IllegalStateException if the host dialog is
                    // no longer associated with a fragment manager.
                    DialogShowKt.showIfAbsent(AugcSketchAnimatedPreviewDialog.Factory.newInstance(buildInfo), AugcSketchAnimatedPreviewDialog.class, dialog.getParentFragmentManager());
                    return;
                }
                return;
            default:
                AugcSketchAnimationDialog.Companion companion2 = AugcSketchAnimationDialog.Companion;
                AIIFCharacterSketchBean buildInfo2 = actionState.buildInfo();
                if (buildInfo2 != null) {
                    buildInfo2.setSketchResourceUrl(null);
                    int i3 = DialogShowKt.marker;
                    DialogShowKt.showIfAbsent(AugcSketchAnimatedPreviewDialog.Factory.newInstance(buildInfo2), AugcSketchAnimatedPreviewDialog.class, dialog.getParentFragmentManager());
                    return;
                }
                return;
        }
    }
}
