/*
 * Routes four untyped arguments to one of three targets picked by kind: 0 renders a lazy-list row
 * from the shared playgroundItem, while 1 and any other value pass the arguments to
 * callLibraryLambda with a class and member name. Arguments are cast per case, so a caller must
 * pass the types that case expects or a ClassCastException is thrown.
 */
package unnamed

import android.content.Context
import androidx.collection.SieveCache
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.intl.LocaleList
import androidx.compose.ui.unit.dp
import kotlin.coroutines.CoroutineContext

class MultiCaseFunction4(val kind: Byte) : Function4<Any?, Any?, Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?): Any? {
        return when (kind.toInt()) {
            // Lazy list item in its compiled form: item scope, index, composer and changed flags.
            0 -> {
                // The stored lambda is typed as a composable extension, and the cast views it as a
                // plain Function4 so the composer and changed flags passed in reach it directly.
                @Suppress("UNCHECKED_CAST")
                (playgroundItem as Function4<LazyItemScope, Int, Composer, Int, Unit>)
                    .invoke(p1 as LazyItemScope, p2 as Int, p3 as Composer, p4 as Int)
                // Unit is returned explicitly so this branch yields a value like the others.
                Unit
            }
            1 -> callLibraryLambda(
                "androidx.compose.foundation.text.selection.PlatformSelectionBehaviors_androidKt",
                "PlatformSelectionBehaviorsFactory\$lambda\$0",
                p1 as CoroutineContext,
                p2 as Context,
                p3, // the library's internal SelectedTextType
                p4 as LocaleList
            )
            else -> callLibraryLambda("androidx.collection.SieveCache", "_init_\$lambda\$1", p1, p2, p3, p4 as Boolean)
        }
    }

    private companion object {
        /**
         * Each row fills the width, is at least 50 dp tall and shows its index, so index 3 shows
         * "3".
         */
        val playgroundItem: @Composable LazyItemScope.(Int) -> Unit = { index ->
            Box(modifier = Modifier.fillMaxWidth().heightIn(min = 50.dp)) {
                Text(text = index.toString())
            }
        }
    }
}
