package unnamed

import android.view.View
import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.feature.milerex.detail.MilerexDetailFragment
import com.velvoto.crucio.feature.milerex.dialog.MilerexPaymentDialog
import com.velvoto.crucio.feature.milerex.giving.MilerexGivingSearchDialog
import com.velvoto.crucio.feature.milerex.giving.newInstance
import com.velvoto.crucio.feature.milerex.self.SelfMilerexPageFragment
import com.velvoto.crucio.feature.login.LandingActivity

class MilerexDetailClickListener2(
    private val fragment : MilerexDetailFragment,
    private val clickAction : Byte
) : View.OnClickListener {

    // 0: own milerex page, 1: payment dialog, 2: giving search dialog, otherwise: back
    override fun onClick(v: View) {
        // Actions 0 and 2 send logged-out users to the landing screen. Action 1 checks login
        // first, before it touches repository data.
        when (clickAction.toInt()) {
            0 -> {
                if (AuthStore.getAccount().isLoggedIn) {
                    SelfMilerexPageFragment.launch(fragment.requireActivity())
                } else {
                    LandingActivity.launch(fragment.requireContext())
                }
            }
            1 -> {
                if (!AuthStore.getAccount().isLoggedIn) {
                    LandingActivity.launch(fragment.requireActivity())
                } else if (fragment.repository.hasUserComposite()) {
                    val user = fragment.repository.userComposite
                    val paymentComponent = fragment.paymentComponent
                    val selectedProduct = paymentComponent.cachedProduct
                    // An explicit selection wins. Otherwise the component's default product is
                    // used, so the dialog always gets some product uuid.
                    val productUuid: String? =
                        selectedProduct?.uuid ?: paymentComponent.payAdapter.findSelectedItem()?.uuid
                    val dialog =
                        MilerexPaymentDialog.newInstance(user, fragment.products, productUuid)
                    // showIfAbsent is keyed by the dialog class, so repeated taps do not stack
                    // duplicate dialogs.
                    dialog.showIfAbsent(MilerexPaymentDialog::class.java, fragment.parentFragmentManager)
                }
            }
            2 -> {
                if (AuthStore.getAccount().isLoggedIn) {
                    val uuid = fragment.repository.uuid
                    val dialog = MilerexGivingSearchDialog.newInstance(uuid)
                    dialog.showIfAbsent(MilerexGivingSearchDialog::class.java, fragment.parentFragmentManager)
                } else {
                    LandingActivity.launch(fragment.requireContext())
                }
            }
            else -> {
                // Any action code outside 0 to 2 acts as back navigation through the activity's
                // dispatcher, so registered back callbacks still run.
                fragment.requireActivity().onBackPressedDispatcher.onBackPressed()
            }
        }
    }
}
