/*
 * Routes lifecycle events to one of four library lambdas chosen by the kind byte, passing the two
 * captured objects along with the owner and event it receives. Kind 0 pairs a back-press
 * dispatcher with an activity, 1 a LifecycleController with a Job, and 2 a target event with a
 * State. Any other kind pairs a MenuHostHelper with a MenuProvider.
 */
package unnamed;

import androidx.activity.ComponentActivity;
import androidx.activity.OnBackPressedDispatcher;
import androidx.compose.runtime.State;
import androidx.core.view.MenuHostHelper;
import androidx.core.view.MenuProvider;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleController;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.compose.LifecycleEffectKt;

import kotlinx.coroutines.Job;

public final class LifecycleDispatchObserver2 implements LifecycleEventObserver {
    // Selects which of the merged observer bodies this instance runs.
    public final byte kind;
    /**
     * first and second must have the types the chosen kind casts them to; a mismatch only shows up
     * as ClassCastException when an event arrives.
     */
    public final Object first;
    public final Object second;

    public LifecycleDispatchObserver2(Object first, Object second, byte kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override // androidx.lifecycle.LifecycleEventObserver
    public final void onStateChanged(LifecycleOwner lifecycleOwner, Lifecycle.Event event) {
        switch (this.kind) {
            case 0:
                LibraryLambdasKt.callLibraryLambda("androidx.activity.ComponentActivity", "addObserverForBackInvoker$lambda$0", (OnBackPressedDispatcher) this.first, (ComponentActivity) this.second, lifecycleOwner, event);
                return;
            case 1:
                LibraryLambdasKt.callLibraryLambda("androidx.lifecycle.LifecycleController", "observer$lambda$0", (LifecycleController) this.first, (Job) this.second, lifecycleOwner, event);
                return;
            case 2:
                LibraryLambdasKt.callLibraryLambda("androidx.lifecycle.compose.LifecycleEffectKt", "LifecycleEventEffect$lambda$1$0$0", (Lifecycle.Event) this.first, (State) this.second, lifecycleOwner, event);
                return;
            default:
                // Any kind above 2 lands here, not only 3.
                LibraryLambdasKt.callLibraryLambda("androidx.core.view.MenuHostHelper", "lambda$addMenuProvider$0", (MenuHostHelper) this.first, (MenuProvider) this.second, lifecycleOwner, event);
                return;
        }
    }
}
