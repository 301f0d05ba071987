package li.etc.lifecycle

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.coroutineScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/** Launches [block] in the lifecycle's own scope, so it is cancelled when the lifecycle is destroyed. */
object LifecycleCoroutines {
    @JvmStatic
    fun launch(lifecycle: Lifecycle, block: suspend CoroutineScope.() -> Unit): Job =
        lifecycle.coroutineScope.launch(block = block)
}
