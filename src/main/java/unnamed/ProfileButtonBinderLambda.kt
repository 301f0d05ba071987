/*
 * Spreads a profile button row evenly across a fixed number of columns. Kind 0 works on the "mine"
 * layout and stores its mode on a ProfileMeEntranceButtonBinder; any other kind works on the
 * "others" layout and a ProfileMeOthersButtonBinder. Each binder's mode field is shared state
 * holding the last column count applied, so repeated binds with the same count do nothing.
 */
package unnamed

import android.view.ViewGroup

import com.google.android.flexbox.FlexboxLayout
import com.velvoto.crucio.databinding.IncludeSelfMineButtonLayoutBinding
import com.velvoto.crucio.databinding.IncludeSelfOtherButtonLayoutBinding
import com.velvoto.crucio.feature.base.BaseBinder
import com.velvoto.crucio.feature.profile.me.binder.ProfileMeEntranceButtonBinder
import com.velvoto.crucio.feature.profile.me.binder.ProfileMeOthersButtonBinder

class ProfileButtonBinderLambda(
    count: Int,
    private val binder: BaseBinder<*>,
    private val kind: Byte,
) : Function1<Any?, Any?> {
    /**
     * Narrowed to a byte so it can be compared directly with the binder's byte mode fields.
     */
    private val spanCount: Byte = count.toByte()

    override fun invoke(p1: Any?): Any? {
        when (kind.toInt()) {
            0 -> {
                val entranceBinder = (binder as ProfileMeEntranceButtonBinder)
                val binding = p1 as IncludeSelfMineButtonLayoutBinding
                // Skips all layout work when this count was already applied; otherwise records it
                // before touching the children.
                if (spanCount == entranceBinder.entranceButtonMode) return Unit
                entranceBinder.entranceButtonMode = spanCount
                // Slightly less than an equal share per child
                val f = (1.0f / spanCount) - 1.0E-4f
                val buttonLayout = binding.specialButtonLayout as ViewGroup
                for (i in 0 until buttonLayout.childCount) {
                    val childAt = buttonLayout.getChildAt(i)
                    val layoutParams = childAt.layoutParams as FlexboxLayout.LayoutParams
                    // Only children whose basis differs are rewritten, which avoids needless
                    // layout passes.
                    if (layoutParams.flexBasisPercent != f) {
                        val value = childAt.layoutParams as FlexboxLayout.LayoutParams
                        value.flexBasisPercent = f
                        // Reassigning layoutParams makes the view request a new layout, so the
                        // changed basis takes effect.
                        childAt.layoutParams = value
                    }
                }
                return Unit
            }
            else -> {
                // Same steps as kind 0, but against the others binder's mode and the binding's
                // flexLayout.
                val othersBinder = (binder as ProfileMeOthersButtonBinder)
                val binding = p1 as IncludeSelfOtherButtonLayoutBinding
                if (spanCount == othersBinder.othersButtonMode) return Unit
                othersBinder.othersButtonMode = spanCount
                // Slightly less than an equal share per child
                val f = (1.0f / spanCount) - 1.0E-4f
                val buttonLayout = binding.flexLayout as ViewGroup
                for (i in 0 until buttonLayout.childCount) {
                    val childAt = buttonLayout.getChildAt(i)
                    val layoutParams = childAt.layoutParams as FlexboxLayout.LayoutParams
                    if (layoutParams.flexBasisPercent != f) {
                        val value = childAt.layoutParams as FlexboxLayout.LayoutParams
                        value.flexBasisPercent = f
                        childAt.layoutParams = value
                    }
                }
                return Unit
            }
        }
    }
}
