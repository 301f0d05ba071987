/*
 * Adapts a handler into a one-argument function whose behaviour depends on kind.
 */
package unnamed

import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.material3.SearchBarDefaults
import kotlin.jvm.functions.Function1

class SearchActionFunction(
    private val handler: Function1<*, *>,
    private val text: String,
    private val kind: Byte,
) : Function1<Any, Any> {

    /**
     * Kind 0 requires value to be a KeyboardActionScope and forwards it with handler and text to a
     * library lambda. Any other kind returns whether handler(value) equals text, as a Boolean.
     */
    override fun invoke(value: Any): Any = when (kind) {
        0.toByte() -> callLibraryLambda("androidx.compose.material3.SearchBarDefaults", "InputField\$lambda\$30\$0", handler, text, value as KeyboardActionScope) as Any
        else -> ((handler as Function1<Any, Any?>).invoke(value) == text) as Any
    }
}
