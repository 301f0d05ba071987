package li.etc.lifecycle

import androidx.lifecycle.Lifecycle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

/** Extension form of [LifecycleCoroutines.launch]: [block] runs until this lifecycle is destroyed. */
fun Lifecycle.launchCoroutine(block: suspend CoroutineScope.() -> Unit): Job = LifecycleCoroutines.launch(this, block)
