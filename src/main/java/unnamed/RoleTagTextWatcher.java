/*
 * Keeps a role-tag dialog's character counter in sync with its input. After each edit, it formats
 * the current length and the fixed maximum of 10 with role_tag_length_format and writes the result
 * to the dialog's count view. The other two callbacks do nothing.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import com.velvoto.crucio.App;
import com.velvoto.crucio.R;
import com.velvoto.crucio.feature.role.detail.tag.RoleNewTagDialog;

public final class RoleTagTextWatcher implements TextWatcher {
    public final RoleNewTagDialog dialog;

    public RoleTagTextWatcher(RoleNewTagDialog roleNewTagDialog) {
        this.dialog = roleNewTagDialog;
    }

    @Override // android.text.TextWatcher
    public final void afterTextChanged(Editable editable) {
        RoleNewTagDialog.Companion companion = RoleNewTagDialog.Companion;
        TextView textView = this.dialog.getBinding().countView;
        App.companion.getClass();
        // A null editable counts as length 0. For "abc", the format receives 3 and 10, in that
        // order.
        textView.setText(App.getContext().getString(R.string.role_tag_length_format, Integer.valueOf(editable != null ? editable.length() : 0), 10));
    }

    @Override // android.text.TextWatcher
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override // android.text.TextWatcher
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    }
}
