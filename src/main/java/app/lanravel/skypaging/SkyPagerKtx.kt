package app.lanravel.skypaging

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.launch

/**
 * Emits this flow's values while [active] is true; switches to an empty flow
 * whenever it turns false.
 */
fun <T> Flow<T>.activeWhen(active: Flow<Boolean>): Flow<T> =
    active.flatMapLatest { isActive -> if (isActive) this@activeWhen else emptyFlow() }

/**
 * Collects this flow with [collector] while [owner] is at least started, and
 * calls [onActive] each time [owner] is resumed.
 */
fun Flow<SkyPager.PageData>.collectByActiveWithLifecycle(
    owner: LifecycleOwner,
    collector: suspend (SkyPager.PageData) -> Unit,
    onActive: () -> Unit = {}
) {
    owner.lifecycleScope.launch {
        owner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            // collectLatest cancels an unfinished collector call when a newer page arrives;
            // collection stops below STARTED and re-collects on return.
            collectLatest(collector)
        }
    }
    // Separate launch because the collecting block above never returns while started.
    owner.lifecycleScope.launch {
        owner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
            onActive()
        }
    }
}
