package app.lanravel.skypaging

import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.flow.Flow

/**
 * Collects this paging flow with [collector] while [owner] is started, and calls [onActive] each
 * time it starts again, as [collectByActiveWithLifecycle] does.
 */
fun <T : Any> Flow<T>.collectPagingData(
    owner: LifecycleOwner,
    onActive: () -> Unit,
    collector: suspend (T) -> Unit
) = collectByActiveWithLifecycle(this, owner, onActive, collector)
