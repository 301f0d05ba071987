/*
 * Handles the description-input dialog's buttons, chosen by switching_field. With 0 the dialog is
 * only dismissed. With any other value it sends the text result first and then dismisses. Both
 * paths use dismissAllowingStateLoss, so dismissal still goes ahead after the host's state has
 * been saved.
 */
package unnamed;

import android.view.View;

import com.velvoto.crucio.feature.ugc.collectioneditor.dialog.UgcEditorDescInputDialog;

public final class UgcEditorDescInputClickListener implements View.OnClickListener {
    public final /* synthetic */ byte switching_field;
    public final /* synthetic */ UgcEditorDescInputDialog this$0;

    public /* synthetic */ UgcEditorDescInputClickListener(UgcEditorDescInputDialog ugcEditorDescInputDialog, byte i) {
        this.switching_field = i;
        this.this$0 = ugcEditorDescInputDialog;
    }

    public final void onClick(View view) {
        switch (this.switching_field) {
            case 0:
                UgcEditorDescInputDialog.Companion ugcEditorDescInputCompanion = UgcEditorDescInputDialog.Companion;
                this.this$0.dismissAllowingStateLoss();
                return;
            default:
                UgcEditorDescInputDialog.Companion ugcEditorDescInputCompanion2 = UgcEditorDescInputDialog.Companion;
                // sendTextResult is called before the dismissal is requested.
                this.this$0.sendTextResult();
                this.this$0.dismissAllowingStateLoss();
                return;
        }
    }
}
