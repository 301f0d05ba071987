package li.etc.lifecycle

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * Collects in the owner's scope while it is at least [minActiveState] (a fragment passed as owner
 * means the fragment's own lifecycle, not its view's); collection stops with the owner.
 */
fun <T> Flow<T>.safeCollectIn(
    owner: LifecycleOwner,
    minActiveState: Lifecycle.State = Lifecycle.State.STARTED,
    action: suspend (T) -> Unit,
): Job = collectWithLifecycle(owner, minActiveState) { action(it) }

/**
 * As [safeCollectIn], but a new value cancels the action still running for the previous one.
 */
fun <T> Flow<T>.safeCollectLatestIn(
    owner: LifecycleOwner,
    minActiveState: Lifecycle.State = Lifecycle.State.STARTED,
    action: suspend (T) -> Unit,
): Job = owner.lifecycleScope.launch {
    owner.lifecycle.repeatOnLifecycle(minActiveState) {
        collectLatest(action)
    }
}
