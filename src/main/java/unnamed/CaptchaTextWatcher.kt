/*
 * Mirrors the typed captcha into the fragment's repository and enables the confirm button only
 * when the input is non-empty.
 */
package unnamed

import android.text.Editable
import android.text.TextWatcher
import com.velvoto.crucio.feature.setting.account.mobile.AccountMobileCaptchaFragment

class CaptchaTextWatcher(private val fragment: AccountMobileCaptchaFragment) : android.text.TextWatcher {
    override fun afterTextChanged(editable: android.text.Editable?) {
        // A null editable becomes "". Trimming means "  12 " is stored as "12", which enables the
        // button, while whitespace-only input disables it.
        var element = StringBuilder().append(if (editable == null) "" else editable.trim()).toString()
        fragment.repository.secondaryValue = element
        fragment.binding.confirmButton.isEnabled = element.length > 0
    }

    override fun beforeTextChanged(charSequence: CharSequence?, start: kotlin.Int, count: kotlin.Int, after: kotlin.Int) {}

    override fun onTextChanged(charSequence: CharSequence?, start: kotlin.Int, before: kotlin.Int, count: kotlin.Int) {}
}
