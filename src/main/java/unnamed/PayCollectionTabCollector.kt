/*
 * Collects the selected pay tab type and updates the two tab views and the indicator to match.
 * Each emission marks exactly one tab activated, animating the change when a tab was already
 * active. It then reattaches the indicator's left and right constraints to the active tab.
 */
package unnamed

import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintSet
import androidx.transition.AutoTransition
import androidx.transition.TransitionManager
import com.velvoto.crucio.feature.pay.collection.PayCollection2Fragment
import kotlinx.coroutines.flow.FlowCollector

class PayCollectionTabCollector(
    val fragment: PayCollection2Fragment,
) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        val selectType = value
        val listOf = listOf<TextView>(fragment.binding.monthTicketTab, fragment.binding.collectionTab)
        // Only "pay_month_ticket" selects the month tab; any other string selects the collection
        // tab.
        val activatedTextView = if (selectType == "pay_month_ticket") {
            fragment.binding.monthTicketTab
        } else {
            fragment.binding.collectionTab
        }

        // Animate only when switching from an already active tab
        if (listOf.any { it.isActivated }) {
            TransitionManager.beginDelayedTransition(
                fragment.binding.tabLayout,
                AutoTransition().setDuration(100)
            )
        }
        listOf.forEach { textView ->
            textView.isActivated = activatedTextView.id == textView.id
        }

        // The constraint set clones the current layout so that all other constraints are kept.
        // Pinning both edges of the indicator to the active tab makes it span that tab's width.
        ConstraintSet().apply {
            clone(fragment.binding.tabLayout)
            connect(fragment.binding.indicatorView.id, ConstraintSet.LEFT, activatedTextView.id, ConstraintSet.LEFT)
            connect(fragment.binding.indicatorView.id, ConstraintSet.RIGHT, activatedTextView.id, ConstraintSet.RIGHT)
            applyTo(fragment.binding.tabLayout)
        }
    }
}
