package app.lanravel.skypaging

import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharedFlow

/** Shares this paging flow in [scope] as [shareLazily] does. */
fun <T : Any> Flow<T>.shareInScope(scope: CoroutineScope): SharedFlow<T> = shareLazily(this, scope)

/** Shares this paging flow in [scope] as [shareLazily] does: the name most view models call. */
fun <T : Any> Flow<T>.cachedIn(scope: CoroutineScope): SharedFlow<T> = shareLazily(this, scope)

/** Collects this paging flow while [owner] is started, calling [onActive] each time it starts, as [collectByActiveWithLifecycle]. */
fun <T : Any> Flow<T>.collectPaging(owner: LifecycleOwner, onActive: () -> Unit, collector: suspend (T) -> Unit) =
    collectByActiveWithLifecycle(this, owner, onActive, collector)
