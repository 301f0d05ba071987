/*
 * Forwards each lifecycle event to a library lambda chosen by kind, passing the stored scope,
 * state and action together with the event source and event. Kinds 0 and 1 target the Compose
 * start/stop and resume/pause effect implementations, and any other kind targets the menu host
 * helper's provider binding. The constructor arguments are loosely typed, so they must match the
 * kind: a mismatch fails with a ClassCastException only when the first event arrives.
 */
package unnamed

import androidx.core.view.MenuHostHelper
import androidx.core.view.MenuProvider
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.compose.LifecycleResumePauseEffectScope
import androidx.lifecycle.compose.LifecycleStartStopEffectScope
import java.io.Serializable
import kotlin.jvm.internal.Ref

/**
 * For kinds 0 and 1, lifecycleState must be a Ref.ObjectRef and action a function; for any other
 * kind they must be a Lifecycle.State and a MenuProvider.
 */
class LifecycleDispatchObserver(
    private val scopeDock: Any,
    private val lifecycleState: Serializable,
    private val action: Any,
    private val kind: Byte,
) : LifecycleEventObserver {
    override fun onStateChanged(
        source: LifecycleOwner,
        event: Lifecycle.Event,
    ) {
        when (kind) {
            // start/stop effect
            0.toByte() -> {
                with(scopeDock as LifecycleStartStopEffectScope) {
                    // The generic type arguments in these casts are unchecked, so only the outer
                    // types are verified here.
                    callLibraryLambda(
                        "androidx.lifecycle.compose.LifecycleEffectKt",
                        "LifecycleStartEffectImpl\$lambda\$0\$0\$0",
                        this,
                        lifecycleState as Ref.ObjectRef<Any?>,
                        action as (Any?) -> Any?,
                        source,
                        event,
                    )
                }
            }

            // resume/pause effect
            1.toByte() -> {
                with(scopeDock as LifecycleResumePauseEffectScope) {
                    callLibraryLambda(
                        "androidx.lifecycle.compose.LifecycleEffectKt",
                        "LifecycleResumeEffectImpl\$lambda\$0\$0\$0",
                        this,
                        lifecycleState as Ref.ObjectRef<Any?>,
                        action as (Any?) -> Any?,
                        source,
                        event,
                    )
                }
            }

            // menu provider bound to a lifecycle state
            else -> {
                with(scopeDock as MenuHostHelper) {
                    callLibraryLambda(
                        "androidx.core.view.MenuHostHelper",
                        "lambda\$addMenuProvider\$1",
                        this,
                        lifecycleState as Lifecycle.State,
                        action as MenuProvider,
                        source,
                        event,
                    )
                }
            }
        }
    }
}
