/*
 * Text watcher that, after every edit, shows the number of code points in the trimmed name as
 * "n/15" in the editor dialog's count view; the other two callbacks do nothing.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.velvoto.crucio.feature.ugc.dialogs.UgcDetailStory2NameEditorDialog;

import kotlin.text.StringsKt;

public final class NameLengthWatcher implements TextWatcher {
    public final UgcDetailStory2NameEditorDialog dialog;

    public NameLengthWatcher(UgcDetailStory2NameEditorDialog ugcDetailStory2NameEditorDialog) {
        this.dialog = ugcDetailStory2NameEditorDialog;
    }

    @Override // android.text.TextWatcher
    public final void afterTextChanged(Editable editable) {
        String trimmed;
        String name;
        if (editable != null) {
            trimmed = StringsKt.trim(editable).toString();
            name = trimmed;
        } else {
            // A null editable counts as empty and shows "0/15".
            name = "";
        }
        // Code points, not chars: "ab😀" is four chars but three code points, so it shows "3/15";
        // surrounding whitespace was trimmed and is not counted.
        int codePointCount = name.codePointCount(0, name.length());
        UgcDetailStory2NameEditorDialog.Companion companion = UgcDetailStory2NameEditorDialog.Companion;
        this.dialog.getBinding().countView.setText(codePointCount + "/15");
    }

    @Override // android.text.TextWatcher
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override // android.text.TextWatcher
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    }
}
