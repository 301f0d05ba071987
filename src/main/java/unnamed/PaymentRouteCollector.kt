package unnamed

import androidx.core.os.bundleOf
import com.velvoto.crucio.R
import com.velvoto.crucio.feature.ugc_aiif.create.AugcCreateContainerActivity
import com.velvoto.crucio.feature.ugc_aiif.create.payment.AugcCreatePaymentFragment
import kotlinx.coroutines.flow.FlowCollector

/**
 * Opens the payment page of the create flow when the view model asks for it (a true emission), as SketchRouteCollector
 * does for the character page. The page gets the collection uuid the activity was started with.
 */
class PaymentRouteCollector(private val activity: AugcCreateContainerActivity) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        if (!value) return
        val transaction = FragmentSwitcher.forClass(activity.binding.container.id, activity.classLoader, AugcCreatePaymentFragment::class.java)
        transaction.arguments = bundleOf("bundle_collection_uuid" to activity.intent.getStringExtra("bundle_collection_uuid"))
        transaction.reuseExisting = true
        FragmentSwitcher.create(activity.supportFragmentManager).replace(transaction)
    }
}
