package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Both fields default to null, so a missing unit or value decodes as absent rather than zero.
 */
@Serializable
@SerialName("com.velvoto.crucio.data.pay.PaymentPeriodBean")
data class PaymentPeriodBean(
    val unit: String? = null,
    val value: Long? = null
)

/** The same bean under the name its readers use. */
typealias PaymentPeriod = PaymentPeriodBean
