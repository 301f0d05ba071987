/*
 * Runs one of three behaviours picked by the kind byte. Kind 0 passes the captured reference, the
 * flag and two coroutine-context arguments to CoroutineContextKt.c. Kind 1 treats the captured
 * value as a click callback and, when showButton is true, emits a disabled 30 dp themed Button
 * into the given Composer. Any other kind hands an IntSize and Constraints to callLibraryLambda.
 */
package unnamed

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Button
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp

import com.velvoto.compose.theme.core.ThemeButton
import com.velvoto.compose.theme.core.ThemeButtonStyles

import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.Ref

import kotlinx.coroutines.CoroutineContextKt

class ComposeLambdaAdapter2(private val showButton: Boolean, private val captured: Any?, private val kind: Byte) : Function2<Any?, Any?, Any?> {
    /**
     * Fixes kind to 0, so instances built this way always take the coroutine-context branch.
     */
    constructor(captured: Ref.ObjectRef<*>, showButton: Boolean) : this(showButton, captured, 0)

    public override fun invoke(p1: Any?, p2: Any?): Any? = when (kind.toInt()) {
        0 -> CoroutineContextKt.c(captured as Ref.ObjectRef<*>, showButton, p1 as CoroutineContext, p2 as CoroutineContext.Element)
        1 -> {
            val function = captured as () -> Unit
            val composer = p1 as Composer
            if (showButton) {
                Button(function, Modifier.size(30.dp), false, null, ThemeButton.ThemeButtonDefaults.buttonColors(composer), null, null, PaddingValues.Zero, null, ThemeButtonStyles.buttonContent, composer, 817889328, 364)
            }

            // Returns Unit whether or not the button was emitted.
            Unit
        }
        else -> callLibraryLambda("androidx.compose.material3.WideNavigationRailKt", "ModalWideNavigationRailContent__zuB_KE\$lambda\$4\$0", showButton, captured, p1 as IntSize, p2 as Constraints)
    }
}
