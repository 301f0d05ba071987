/*
 * Shows how long the typed remark is, as a count out of 12, after every edit.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.velvoto.crucio.feature.profile.user.popup.ProfileUserRemarkDialog;

import kotlin.text.StringsKt;

public final class RemarkTextWatcher implements TextWatcher {
    public final ProfileUserRemarkDialog dialog;
    public RemarkTextWatcher(ProfileUserRemarkDialog dialog) { this.dialog = dialog; }
    @Override public void afterTextChanged(Editable s) {
        // Counts code points of the trimmed text: "  hi😀 " trims to "hi😀", 4 chars but 3 code
        // points, shown as 3/12. Null text shows 0/12.
        int total = (s == null) ? 0 : StringsKt.trim((CharSequence) String.valueOf(s)).toString().codePointCount(0, StringsKt.trim((CharSequence) String.valueOf(s)).toString().length());
        ProfileUserRemarkDialog.Companion companion = ProfileUserRemarkDialog.INSTANCE;
        dialog.getBinding().editTextCountView.setText(total + "/12");
    }
    @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
    @Override public void onTextChanged(CharSequence s, int start, int before, int count) {}
}
