package unnamed

import kotlinx.coroutines.CoroutineScope

/** The application-wide scope: work launched here outlives the page that started it. Shares [MainCoroutineScope]. */
object AppScope : CoroutineScope by MainCoroutineScope {
    val scope: CoroutineScope get() = MainCoroutineScope
}
