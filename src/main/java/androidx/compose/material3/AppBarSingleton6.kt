/*
 * Opts into internal Compose runtime API so this stateless singleton can serve as row content that
 * places no children.
 */
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)

package androidx.compose.material3

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

// Empty row content; it only records a trace section while tracing is on.
internal object AppBarSingleton6 : Function3<RowScope, Composer, Int, Unit> {
    override fun invoke(scope: RowScope, composer: Composer, changed: Int) {
        // The scope is never read; example: changed = 16 masks with 0x11 to 16, so false is
        // passed, while changed = 17 masks to 17, so true is passed.
        if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
            if (isTraceInProgress()) {
                traceEventStart(-1401945836, changed, -1, "androidx.compose.material3.ComposableSingletons\$AppBarKt.lambda\$-1401945836.<anonymous> (AppBar.kt:376)")
            }
            if (isTraceInProgress()) {
                traceEventEnd()
            }
            return
        }
        // Reached only when shouldExecute returns false, so the composer skips past this group.
        composer.skipToGroupEnd()
    }
}
