package li.etc.lifecycle

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.coroutineScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Launch a [block] in [Lifecycle.coroutineScope] which is triggered by [Lifecycle.repeatOnLifecycle].
 * @param block the block is executed at most once: once it has been started,
 * later repeats of [state] skip it, even if it was cancelled before it finished.
 * */
public fun Lifecycle.launchScopeWhen(
    state: Lifecycle.State,
    block: suspend CoroutineScope.() -> Unit,
): Job {

    // The returned Job stays active until the lifecycle is destroyed, since repeatOnLifecycle
    // suspends until then.
    return coroutineScope.launch {
        // Declared outside the repeated block so the flag survives each restart of state.
        var isComplete = false

        repeatOnLifecycle(state) {
            if (isComplete) return@repeatOnLifecycle

            try {
                block()
            } finally {
                // Set in finally, so a block cancelled by the lifecycle dropping below state also
                // counts as done.
                isComplete = true
            }

        }
    }

}

/**
 * @see [launchScopeWhen] */
public inline fun Lifecycle.launchWhenCreated(
    noinline block: suspend CoroutineScope.() -> Unit,
) = launchScopeWhen(Lifecycle.State.CREATED, block)

/**
 * @see [launchScopeWhen] */
public inline fun Lifecycle.launchWhenResumed(
    noinline block: suspend CoroutineScope.() -> Unit,
) = launchScopeWhen(Lifecycle.State.RESUMED, block)

/**
 * @see [launchScopeWhen] */
public inline fun Lifecycle.launchWhenStarted(
    noinline block: suspend CoroutineScope.() -> Unit,
) = launchScopeWhen(Lifecycle.State.STARTED, block)

/**
 * Launches [block] in [Lifecycle.coroutineScope]: it starts at once and is cancelled when the lifecycle is destroyed.
 */
public fun Lifecycle.launchWithLifecycle(
    block: suspend CoroutineScope.() -> Unit,
): Job = coroutineScope.launch(block = block)
