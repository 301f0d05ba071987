/*
 * Keeps the description dialog's send button and character counter in step with its text after
 * every edit.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.velvoto.crucio.feature.ugc.collectioneditor.dialog.UgcEditorDescInputDialog;

import kotlin.text.StringsKt;

public final class DescTextWatcher implements TextWatcher {
    public final UgcEditorDescInputDialog dialog;

    public DescTextWatcher(UgcEditorDescInputDialog ugcEditorDescInputDialog) {
        this.dialog = ugcEditorDescInputDialog;
    }

    @Override // android.text.TextWatcher
    public final void afterTextChanged(Editable editable) {
        String string;
        if (editable == null) {
            string = "";
        } else {
            string = StringsKt.trim(editable).toString();
        }
        UgcEditorDescInputDialog ugcEditorDescInputDialog = this.dialog;
        View doneButton = ugcEditorDescInputDialog.getBinding().sendView;
        boolean enabled = false;
        if (string.length() > 0) {
            enabled = true;
        }
        doneButton.setEnabled(enabled);
        // The counter uses code points rather than chars, so an emoji stored as a surrogate pair
        // counts as 1. For example, " hi " with a maximum of 100 shows "2/100".
        ugcEditorDescInputDialog.getBinding().editTextCountView.setText(string.codePointCount(0, string.length()) + "/" + ugcEditorDescInputDialog.getMaxLength());
    }

    @Override // android.text.TextWatcher
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override // android.text.TextWatcher
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
