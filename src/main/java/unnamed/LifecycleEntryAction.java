/*
 * Adapts two LifecycleRegistry static helpers to a Kotlin Function1 that takes one Map.Entry.
 * Variant 0 forwards the registry, the captured LifecycleOwner and the entry to
 * LifecycleRegistry.b, and every other value forwards the same three to LifecycleRegistry.d. The
 * helper's return value is returned unchanged.
 */
package unnamed;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import java.util.Map;

import kotlin.jvm.functions.Function1;

public final class LifecycleEntryAction implements Function1 {
    // Selects which registry callback is applied to the entry
    public final byte variant;
    public final androidx.lifecycle.LifecycleOwner owner;
    public final LifecycleRegistry registry;

    public LifecycleEntryAction(LifecycleRegistry lifecycleRegistry, androidx.lifecycle.LifecycleOwner lifecycleOwner, byte b) {
        this.variant = b;
        this.registry = lifecycleRegistry;
        this.owner = lifecycleOwner;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        byte b = this.variant;
        androidx.lifecycle.LifecycleOwner lifecycleOwner = this.owner;
        LifecycleRegistry lifecycleRegistry = this.registry;
        // An argument that is not a Map.Entry throws ClassCastException here, before either helper
        // runs.
        Map.Entry entry = (Map.Entry) obj;
        switch (b) {
            case 0:
                return LifecycleRegistry.b(lifecycleRegistry, lifecycleOwner, entry);
            default:
                return LifecycleRegistry.d(lifecycleRegistry, lifecycleOwner, entry);
        }
    }
}
