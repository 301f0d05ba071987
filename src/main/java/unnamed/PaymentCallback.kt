package unnamed

import com.velvoto.crucio.feature.milerex.detail.component.MilerexDetailPaymentComponent

/** The fan club detail's payment part hands a tapped product back to its screen. */
interface PaymentCallback {
    fun onPaymentClick(component: MilerexDetailPaymentComponent, item: MilerexProductBean)
}
