/*
 * Opts into internal Compose runtime API so this stateless singleton can serve as composable
 * content that draws nothing.
 */
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)

package androidx.compose.material3

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

// Empty slot content; it only records a trace section while tracing is on.
internal object AppBarSingleton12 : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        // Example: changed = 2 masks to 2, so false is passed; changed = 0 masks to 0, so true is
        // passed; the low bit goes along as the second argument.
        if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
            if (isTraceInProgress()) {
                traceEventStart(-229000834, changed, -1, "androidx.compose.material3.ComposableSingletons\$AppBarKt.lambda\$-229000834.<anonymous> (AppBar.kt:510)")
            }
            if (isTraceInProgress()) {
                traceEventEnd()
            }
            return
        }
        composer.skipToGroupEnd()
    }
}
