package unnamed

import com.velvoto.crucio.feature.setting.account.mobile.AccountMobileCaptchaFragment
import kotlinx.coroutines.flow.FlowCollector

/**
 * The captcha page's collector of the shared resultEvent: ImageCaptchaRequestDialog emits it once the
 * image captcha passed and the SMS code was sent, so the page starts its countdown and focuses the
 * code input, as it does when the code is sent without an image captcha.
 */
class EventObserver(private val fragment: AccountMobileCaptchaFragment) : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        fragment.startCaptchaCountDown()
        fragment.binding.editTextView.requestFocusSafely(fragment.requireActivity().window)
    }
}
