package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.ProvidedValue
import androidx.compose.runtime.currentComposer

/**
 * The merged lambda classes run composables in their compiled form, with the composer and the
 * changed flags passed in by hand. Kotlin source cannot call a composable that way, so the call is
 * written inside a composable body, and that body is run in its compiled form (a composable
 * `() -> Unit` is a (Composer, Int) function once compiled).
 */
@Suppress("UNCHECKED_CAST")
fun runComposable(composer: Composer, changed: Int, body: @Composable () -> Unit) {
    (body as Function2<Composer, Int, Unit>).invoke(composer, changed)
}

/**
 * The compiled call `CompositionLocalProvider(value, content, composer, changed)`: provides
 * [value] to [content], a composable lambda in its compiled form (a ComposableLambda singleton).
 */
fun compositionLocalProvider(value: ProvidedValue<*>, content: Function2<Composer, Int, Any?>, composer: Composer, changed: Int) {
    runComposable(composer, changed) {
        CompositionLocalProvider(value) { content(currentComposer, 0) }
    }
}
