package unnamed

import android.view.View
import com.velvoto.crucio.R
import com.velvoto.crucio.feature.setting.account.mobile.AccountMobileInputFragment
import com.velvoto.crucio.ui.widget.popup.PopupTips

internal class AccountMobileClickListener(val fragment: AccountMobileInputFragment, val clickIndex: Byte) : View.OnClickListener {

    override fun onClick(view: View) {
        // Index 0 is the confirm action; every other value falls through to back navigation.
        when (clickIndex.toInt()) {
            // Confirm: check the entered mobile number and go on to the captcha step
            0 -> {
                val text = fragment.binding.mobileEditText.text
                // Surrounding whitespace is trimmed first, so a field holding only spaces counts
                // as empty; a null text becomes an empty string.
                val mobile = text?.trim()?.toString() ?: ""
                if (mobile.isEmpty()) {
                    PopupTips.make(fragment.requireContext(), fragment.binding.root, R.string.bind_input_mobile_number_hint, 0).show()
                } else {
                    // The number is stored on the repository before the captcha step is shown.
                    fragment.repository.primaryValue = mobile
                    fragment.showCaptcha()
                }
            }
            // Back
            else -> fragment.requireActivity().onBackPressedDispatcher.onBackPressed()
        }
    }
}
