/*
 * Passes the edited text to the mobile input fragment's updateSubmitEnabled after every change;
 * the before and during change callbacks do nothing.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.velvoto.crucio.feature.setting.account.mobile.AccountMobileInputFragment;


public final class AccountMobileTextWatcher implements TextWatcher {
    public final AccountMobileInputFragment fragment;

    public AccountMobileTextWatcher(AccountMobileInputFragment accountMobileInputFragment) {
        this.fragment = accountMobileInputFragment;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        // Runs once the edit has been applied, so the Editable already holds the new contents.
        this.fragment.updateSubmitEnabled(editable);
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }
}
