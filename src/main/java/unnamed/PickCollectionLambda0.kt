/*
 * Builds a zero-argument action for a pick-collection detail screen and chooses its work by kind.
 * Kinds 0 to 2 create the toolbar, header and bottom components wired to the fragment, and 3 opens
 * the gift payment sheet or the login screen. Kind 4 triggers back navigation, and any other value
 * opens the fans-value rules page in a web view. The fragment is read only when the action is
 * invoked, so cases 3 and up need it attached to an activity, since requireActivity throws
 * otherwise.
 */
package unnamed

import com.velvoto.crucio.api.base.ApiUrl
import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.feature.login.LandingActivity
import com.velvoto.crucio.feature.pay.collection.PayCollection2Fragment
import com.velvoto.crucio.feature.pick.collection.PickCollectionDetailFragment
import com.velvoto.crucio.feature.pick.collection.component.PickCollectionBottomComponent
import com.velvoto.crucio.feature.pick.collection.component.PickCollectionHeaderBinder
import com.velvoto.crucio.feature.pick.collection.component.PickCollectionToolbarComponent
import com.velvoto.crucio.feature.web.WebViewActivity

class PickCollectionLambda0(val fragment: PickCollectionDetailFragment, val kind: Byte) : () -> Any {
    override fun invoke(): Any {
        when (kind.toInt()) {
            0 -> {
                return PickCollectionToolbarComponent(PickCollectionDetailFragment.ComponentPairFactory(fragment))
            }
            1 -> {
                return PickCollectionHeaderBinder(PickCollectionDetailFragment.PickCollectionHeaderListener(fragment))
            }
            2 -> {
                return PickCollectionBottomComponent(PickCollectionDetailFragment.ComponentFactory(fragment))
            }
            3 -> {
                // Logged-out users are sent to the landing screen instead of the payment sheet.
                if (AuthStore.getInstance().isLoggedIn) {
                    showIfAbsent(
                        PayCollection2Fragment.newInstance(fragment.collectionUuid, null, "enter_from_pick", "pay_gift"),
                        PayCollection2Fragment::class.java,
                        fragment.parentFragmentManager
                    )
                } else {
                    LandingActivity.launcher.startActivity(fragment.requireActivity())
                }
                return Unit
            }
            4 -> {
                var localFragment = fragment.requireActivity().onBackPressedDispatcher
                // This returns whatever onBackPressed yields, which is Unit, so the Any return
                // type is satisfied.
                return localFragment.onBackPressed()
            }
            else -> {
                var localFragment = fragment.requireActivity()
                WebViewActivity.start(localFragment, ApiUrl.toHttpsUrl("/v10/collections/fans_value_rules"), true)
                return Unit
            }
        }
    }
}
