package li.etc.lifecycle

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * Collects while [owner] is at least STARTED (see [collectWithLifecycle]); each start collects the
 * flow again, so a state flow hands its current value over first.
 */
fun <T> Flow<T>.collectStateWithLifecycle(owner: LifecycleOwner, collector: FlowCollector<T>): Job =
    collectWithLifecycle(owner, collector = collector)

/** [collectStateWithLifecycle] for callers that pass the flow first. */
@JvmName("collectStateWithLifecycleOf")
fun <T> collectStateWithLifecycle(flow: Flow<T>, owner: LifecycleOwner, collector: FlowCollector<T>): Job =
    flow.collectStateWithLifecycle(owner, collector)

/**
 * Collects while [owner] is at least STARTED; a value that arrives while the previous one is still
 * being handled cancels that handling.
 */
fun <T> Flow<T>.collectLatestWhenActive(owner: LifecycleOwner, collector: suspend (T) -> Unit): Job =
    owner.lifecycleScope.launch {
        owner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            collectLatest(collector)
        }
    }

/**
 * Collects while [owner] is at least [state], with no page activation attached (unlike the index
 * pager's collectByActiveWithLifecycle).
 */
fun <T> Flow<T>.collectByNoActive(owner: LifecycleOwner, state: Lifecycle.State, collector: FlowCollector<T>): Job =
    collectWithLifecycle(owner, state, collector)
