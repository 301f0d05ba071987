/*
 * Collects a key string from a flow and toggles the visibility of two payment panels in
 * PayCollection2Fragment.
 */
package unnamed

import androidx.core.view.isVisible
import com.velvoto.crucio.feature.pay.collection.PayCollection2Fragment
import kotlinx.coroutines.flow.FlowCollector

/**
 * 简单的状态收集器，只更新 UI 可见性
 */
class PayCollectionVisibilityCollector(
    val fragment: PayCollection2Fragment
) : FlowCollector<String> {
    /**
     * A panel whose binding is null is skipped; "pay_gift" shows only the gift root, and any
     * unmatched value hides both.
     */
    override suspend fun emit(value: String) {
        // 更新 pay_month_ticket 的可见性
        fragment.monthTicketBinder.binding?.root?.isVisible = value == "pay_month_ticket"

        // 更新 pay_gift 的可见性
        fragment.giftBinder.binding?.root?.isVisible = value == "pay_gift"
    }
}
