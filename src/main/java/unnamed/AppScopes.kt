package unnamed

import kotlinx.coroutines.CoroutineScope

/**
 * The application-wide scope under the names the older pages use ([AppScopes.launch],
 * defaultScope, applicationScope, app): all of them are [AppScope].
 */
object AppScopes : CoroutineScope by AppScope {
    val defaultScope: CoroutineScope get() = AppScope
    val applicationScope: CoroutineScope get() = AppScope
    val app: CoroutineScope get() = AppScope
}
