/*
 * Links edits in an ID-card text field to the owning fragment. After every change the fragment
 * recomputes its submit button state, and the other two callbacks do nothing.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.velvoto.crucio.feature.setting.faceverify2.AccountFaceVerify2IDCardFragment;


public final class IdCardTextWatcher implements TextWatcher {
    public final AccountFaceVerify2IDCardFragment fragment;

    public IdCardTextWatcher(AccountFaceVerify2IDCardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        // Runs once per edit, after the Editable already holds the new text.
        this.fragment.refreshSubmitButtonState$crucio();
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    }
}
