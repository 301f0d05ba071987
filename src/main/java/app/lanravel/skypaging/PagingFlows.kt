/*
 * Helpers gate a flow by a boolean state, share it replaying one value, or collect it while an
 * owner is started; PagingFlows re-exposes them statically.
 */
package app.lanravel.skypaging

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.launch

// 仅在 active 为 true 时转发 flow 的数据
fun <T : Any> activeWhen(flow: Flow<T>, active: MutableStateFlow<Boolean>): Flow<T> {
    // Each change of active cancels the inner collection, so false stops forwarding at once and
    // true collects flow anew.
    return active.flatMapLatest { isActive ->
        if (isActive) flow else emptyFlow()
    }
}

fun <T : Any> shareLazily(flow: Flow<T>, scope: CoroutineScope): SharedFlow<T> {
    // Upstream starts at the first subscriber and keeps running in scope; late subscribers get the
    // latest value replayed.
    return flow.shareIn(scope, SharingStarted.Lazily, replay = 1)
}

fun <T : Any> collectByActiveWithLifecycle(
    flow: Flow<T>,
    owner: LifecycleOwner,
    onActive: (() -> Unit)?,
    collector: (suspend (T) -> Unit)?
) {
    owner.lifecycleScope.launch {
        owner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            // Cancelled below STARTED and restarted on each return; a null collector still
            // collects, discarding values.
            flow.collect { value -> collector?.invoke(value) }
        }
    }

    owner.lifecycleScope.launch {
        owner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            // A separate coroutine, so onActive fires on each entry to STARTED without waiting on
            // the collection.
            onActive?.invoke()
        }
    }
}

/**
 * The functions above for callers that name them as PagingFlows.x(...).
 */
object PagingFlows {
    @JvmStatic
    fun <T : Any> activeWhen(flow: Flow<T>, active: MutableStateFlow<Boolean>): Flow<T> =
        app.lanravel.skypaging.activeWhen(flow, active)

    @JvmStatic
    fun <T : Any> shareLazily(flow: Flow<T>, scope: CoroutineScope): SharedFlow<T> =
        app.lanravel.skypaging.shareLazily(flow, scope)

    @JvmStatic
    fun <T : Any> collectByActiveWithLifecycle(
        flow: Flow<T>,
        owner: LifecycleOwner,
        onActive: (() -> Unit)?,
        collector: (suspend (T) -> Unit)?
    ) = app.lanravel.skypaging.collectByActiveWithLifecycle(flow, owner, onActive, collector)
}
