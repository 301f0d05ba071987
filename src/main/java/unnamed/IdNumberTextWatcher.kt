package unnamed

import android.text.Editable
import android.text.TextWatcher

import com.velvoto.crucio.feature.setting.faceverify2.AccountFaceVerify2IDCardFragment

/** Watches the ID number input of the ID card verification form: every edit re-checks whether submit may be enabled. */
class IdNumberTextWatcher(private val fragment: AccountFaceVerify2IDCardFragment) : TextWatcher {
    override fun afterTextChanged(s: Editable?) {
        fragment.refreshSubmitButtonState()
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }
}
