/*
 * Adapts a Ref.ObjectRef into a no-argument function that, on every call, hands the ref to
 * callLibraryLambda with one of two class and method names and returns the result.
 */
package unnamed

import androidx.compose.ui.platform.ViewCompositionStrategy
import kotlin.jvm.internal.Ref
import okhttp3.internal.ws.RealWebSocket

// [kind] selects which value the supplier reads from [ref].
class RefValueSupplier(private val ref: Ref.ObjectRef<*>, private val kind: Byte) : Function0<Any?> {
    override fun invoke(): Any? {
        // Kind 0 picks the RealWebSocket name; every other value, not only 1, picks the
        // ViewCompositionStrategy one.
        return when (kind.toInt()) {
            0 -> callLibraryLambda("okhttp3.internal.ws.RealWebSocket", "failWebSocket\$lambda\$0\$0", ref)
            else -> callLibraryLambda("androidx.compose.ui.platform.ViewCompositionStrategy\$DisposeOnViewTreeLifecycleDestroyed", "installFor\$lambda\$2", ref)
        }
    }
}
