/*
 * Fires onActive or onInactive only when the active status flips. The caller sets enabled and
 * pendingCount, then calls refresh.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class StateTransitionGate {

    public final Function0<Unit> onActive;

    public final Function0<Unit> onInactive;

    public boolean enabled;
    public boolean activated;
    public int pendingCount;

    public StateTransitionGate(Function0<Unit> onActive, Function0<Unit> onInactive) {
        onActive.getClass();
        onInactive.getClass();
        this.onActive = onActive;
        this.onInactive = onInactive;
    }

    public final void refresh() {
        // Active means enabled with zero pending items, so enabled with pendingCount 2 stays
        // inactive, and a repeat refresh with nothing changed fires no callback.
        if (!this.activated && this.enabled && this.pendingCount == 0) {
            this.activated = true;
            this.onActive.invoke();
        } else if (this.activated && (!this.enabled || this.pendingCount > 0)) {
            this.activated = false;
            this.onInactive.invoke();
        }
    }
}
