/*
 * Keeps the name dialog's send button and character counter in step with the text. After each edit
 * it trims the input, enables sending only when something remains, and shows the trimmed length
 * out of 15.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.velvoto.crucio.feature.ugc.collectioneditor.dialog.UgcEditorNameInputDialog;

import kotlin.text.StringsKt;

public final class NameInputTextWatcher implements TextWatcher {
    public final UgcEditorNameInputDialog this$0;

    public NameInputTextWatcher(UgcEditorNameInputDialog ugcEditorNameInputDialog) {
        this.this$0 = ugcEditorNameInputDialog;
    }

    @Override // android.text.TextWatcher
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override // android.text.TextWatcher
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    }

    @Override // android.text.TextWatcher
    public final void afterTextChanged(Editable editable) {
        String name;
        // A null Editable counts as empty, so sending is disabled and the counter reads "0/15".
        if (editable == null) {
            name = "";
        } else {
            name = StringsKt.trim(editable).toString();
        }
        UgcEditorNameInputDialog.Companion companion = UgcEditorNameInputDialog.Companion;
        UgcEditorNameInputDialog ugcEditorNameInputDialog = this.this$0;
        boolean hasName = true;
        if (name.length() <= 0) {
            hasName = false;
        }
        ugcEditorNameInputDialog.getBinding().sendView.setEnabled(hasName);
        // Counts code points, not chars: "ab" plus one emoji shows "3/15" although the string
        // holds 4 chars. Nothing here stops input beyond 15.
        this.this$0.getBinding().editTextCountView.setText(name.codePointCount(0, name.length()) + "/15");
    }
}
