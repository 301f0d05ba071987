/*
 * Routes lifecycle events to one of several library lambdas, with the target object and a kind
 * byte fixed at construction. Each event is forwarded, with its owner, to
 * LibraryLambdasKt.callLibraryLambda, which is given the declaring class and the lambda name as
 * strings.
 */
package unnamed;

import androidx.compose.material3.internal.AccessibilityServiceStateProvider_androidKt;
import androidx.compose.ui.platform.AbstractComposeView;
import androidx.compose.ui.platform.ViewCompositionStrategy_androidKt;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.savedstate.internal.SavedStateRegistryImpl;

import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.flow.MutableStateFlow;

public final class LifecycleDispatchObserver3 implements LifecycleEventObserver {

    public final byte kind;
    public final Object target;

    public LifecycleDispatchObserver3(Object target, byte kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onStateChanged(LifecycleOwner lifecycleOwner, Lifecycle.Event event) {
        // Kind picks both the lambda and the cast applied to target. Kind 0 needs a Function1, 1 a
        // MutableStateFlow, 2 a SavedStateRegistryImpl, and any other value an
        // AbstractComposeView. A target of the wrong type fails with ClassCastException on the
        // first event.
        switch (this.kind) {
            case 0:
                LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.internal.AccessibilityServiceStateProvider_androidKt", "ObserveState$lambda$2$0$0", (Function1) this.target, lifecycleOwner, event);
                return;
            case 1:
                LibraryLambdasKt.callLibraryLambda("androidx.lifecycle.Lifecycle", "_get_currentStateFlow_$lambda$0", (MutableStateFlow) this.target, lifecycleOwner, event);
                return;
            case 2:
                LibraryLambdasKt.callLibraryLambda("androidx.savedstate.internal.SavedStateRegistryImpl", "performAttach$lambda$2", (SavedStateRegistryImpl) this.target, lifecycleOwner, event);
                return;
            default:
                LibraryLambdasKt.callLibraryLambda("androidx.compose.ui.platform.ViewCompositionStrategy_androidKt", "installForLifecycle$lambda$1", (AbstractComposeView) this.target, lifecycleOwner, event);
                return;
        }
    }
}
