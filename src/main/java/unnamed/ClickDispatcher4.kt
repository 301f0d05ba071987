/*
 * Routes one click to one of five handlers chosen by the arity byte. Each case casts the target to
 * the type it needs and passes the stored position. Bytes 0 to 3 each have their own case, and
 * every other value falls through to the scroll case.
 */
package unnamed

import android.view.View
import androidx.core.view.children
import com.velvoto.crucio.feature.discovery.leaderboard.LeaderBoardPageFragment
import com.velvoto.crucio.feature.milerex.detail.MilerexDetailFragment
import com.velvoto.crucio.feature.milerex.detail.component.MilerexDetailBenefitExtraComponent
import com.velvoto.crucio.feature.role.detail.adapter.RoleDetailCardAdapter
import com.velvoto.crucio.feature.ugc_short.trail.SugcTrialReadingFragment
import com.velvoto.crucio.ui.fresco.MultipleDraweeView

class ClickDispatcher4(
    @JvmField val target: Any?,
    @JvmField val position: Int,
    @JvmField val arity: Byte
) : View.OnClickListener
{
    override fun onClick(view: View)
    {
        // If the target's type doesn't match the chosen case, the cast throws ClassCastException.
        when (arity.toInt()) {
            // This case casts twice: the component's callback must itself be a
            // BenefitExtraCallback.
            0 -> ((target as MilerexDetailBenefitExtraComponent).callback as MilerexDetailFragment.BenefitExtraCallback)
                .onItemClick(position)
            1 -> (target as LeaderBoardPageFragment).onItemClick(position, view)
            2 -> {
                val draweeView = target as MultipleDraweeView
                val listener = draweeView.onChildClick
                // When no listener is set, no child list is built.
                if (listener != null) {
                    // Only the children that pass PredicateFunction(3) are handed on, as a list,
                    // together with the position.
                    listener.invoke(draweeView.children.filter(PredicateFunction(3) as (View) -> Boolean).toList(), position)
                }
            }
            3 -> {
                val adapter = target as RoleDetailCardAdapter
                // Nothing happens when the card listener is null.
                adapter.listener?.invoke(adapter.items, position)
            }
            else -> (target as SugcTrialReadingFragment)._layoutManager.scrollToPositionWithOffset(position, 0)
        }
    }
}
