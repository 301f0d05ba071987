/*
 * Holds a target and an int as a no-argument function, and invoke picks one of five actions by the
 * arity byte. Case 0 may scroll a group chat list to its end. The other cases pass the target and
 * value to library functions.
 */
package unnamed

import androidx.compose.ui.tooling.preview.datasource.LoremIpsum
import androidx.recyclerview.widget.LinearLayoutManager
import com.velvoto.crucio.feature.ai_chat.chat_group.AiChatGroupDetailActivity
import kotlin.jvm.internal.Ref

class IndexedActionFunction(
    @JvmField val target: Any?,
    @JvmField val value: Int,
    @JvmField val arity: Byte
) : () -> Any? {

    /**
     * This constructor fixes arity at 1, so invoke always runs case 1 with this value.
     */
    constructor(value: Int, function: Function0<*>) : this(function, value, 1)

    override fun invoke(): Any? {
        return when (arity.toInt()) {
            0 -> {
                val activity = target as AiChatGroupDetailActivity
                val manager = activity.binding.recyclerView.layoutManager as? LinearLayoutManager
                // For example, with value 10 the last visible position must be 8 or more. With no
                // LinearLayoutManager the fallback of -1 passes only when value is at most 1.
                val lastVisiblePosition = manager?.findLastVisibleItemPosition() ?: -1
                // Follow new items only while the idle list already shows its end
                if (lastVisiblePosition >= value - 2 && activity.binding.recyclerView.scrollState == 0) {
                    RecyclerViewScroll.scrollToBottom(activity.binding.recyclerView)
                }
                // Case 0 yields Unit, while the other cases return whatever their call returns.
                Unit
            }
            1 -> androidx.compose.material3.carousel.a(value, target as () -> Int)
            2 -> androidx.compose.material3.u(target as (Any?) -> Unit, value)
            3 -> LoremIpsum.a(target as Ref.IntRef, value)
            else -> androidx.compose.foundation.text.selection.a(target, value)
        }
    }

}
