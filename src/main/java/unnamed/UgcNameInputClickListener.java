/*
 * Handles the two buttons of a name input dialog by kind. Kind 0 only dismisses. Any other kind
 * returns the trimmed text as a fragment result and then dismisses. The result is a Bundle holding
 * the text under bundle_text. It is published with the request key UgcEditorNameInputDialog.Key to
 * whichever result listener is registered for that key.
 */
package unnamed;

import android.os.Bundle;
import android.text.Editable;
import android.view.View;

import androidx.fragment.app.FragmentKt;

import com.velvoto.crucio.feature.ugc.collectioneditor.dialog.UgcEditorNameInputDialog;

import kotlin.Unit;
import kotlin.text.StringsKt;

public final class UgcNameInputClickListener implements View.OnClickListener {
    public final byte kind;
    public final UgcEditorNameInputDialog dialog;

    public UgcNameInputClickListener(UgcEditorNameInputDialog ugcEditorNameInputDialog, byte b) {
        this.kind = b;
        this.dialog = ugcEditorNameInputDialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        UgcEditorNameInputDialog ugcEditorNameInputDialog = this.dialog;
        switch (this.kind) {
            case 0:
                UgcEditorNameInputDialog.Companion companion = UgcEditorNameInputDialog.Companion;
                ugcEditorNameInputDialog.dismissAllowingStateLoss();
                return;
            default:
                UgcEditorNameInputDialog.Companion companion2 = UgcEditorNameInputDialog.Companion;
                Bundle bundle = new Bundle();
                Editable text = ugcEditorNameInputDialog.getBinding().editTextView.getText();
                // A null text becomes an empty string; otherwise surrounding whitespace is
                // trimmed, so "  abc " is sent as "abc". Text made only of spaces is sent as an
                // empty string, not dropped.
                bundle.putString("bundle_text", text == null ? "" : StringsKt.trim(text).toString());
                Unit unit = Unit.INSTANCE;
                // The result is set before dismissing, so it is handed over as the dialog closes.
                // dismissAllowingStateLoss still dismisses if the host state was already saved.
                FragmentKt.setFragmentResult(ugcEditorNameInputDialog, "UgcEditorNameInputDialog.Key", bundle);
                ugcEditorNameInputDialog.dismissAllowingStateLoss();
                return;
        }
    }
}
