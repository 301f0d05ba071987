/*
 * Defers one of two static SafeWindowExtensionsProvider calls behind a Function0. Kind 0 invokes a
 * and any other kind invokes b, each with the stored provider, and the call's result is returned.
 */
package unnamed;

import androidx.window.SafeWindowExtensionsProvider;

import kotlin.jvm.functions.Function0;

public final class SafeWindowExtensionsInvoker implements Function0 {
    public final byte kind;
    public final SafeWindowExtensionsProvider provider;

    public SafeWindowExtensionsInvoker(SafeWindowExtensionsProvider provider, byte kind) {
        this.kind = kind;
        this.provider = provider;
    }

    @Override
    public final Object invoke() {
        // kind is fixed at construction, so a given instance always makes the same one of the two
        // calls.
        switch (this.kind) {
            case 0:
                SafeWindowExtensionsProvider safeWindowExtensionsProvider = this.provider;
                return SafeWindowExtensionsProvider.a(safeWindowExtensionsProvider);
            default:
                SafeWindowExtensionsProvider safeWindowExtensionsProvider2 = this.provider;
                return SafeWindowExtensionsProvider.b(safeWindowExtensionsProvider2);
        }
    }
}
