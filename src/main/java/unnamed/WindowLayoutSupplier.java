/*
 * Zero-argument function that wraps a SafeWindowLayoutComponentProvider. On invoke, it returns as
 * a Boolean the result of one of seven static provider checks, selected by kind.
 */
package unnamed;

import androidx.window.layout.SafeWindowLayoutComponentProvider;

import kotlin.jvm.functions.Function0;

public final class WindowLayoutSupplier implements Function0 {

    public final byte kind;

    public final SafeWindowLayoutComponentProvider provider;

    public WindowLayoutSupplier(SafeWindowLayoutComponentProvider provider, byte kind) {
        this.kind = kind;
        this.provider = provider;
    }

    @Override
    public final Object invoke() {
        // Kinds 0 to 5 each map to a fixed check. Every other value, including 6, larger bytes and
        // negative bytes, falls to the default check.
        switch (kind) {
            case 0:
                return Boolean.valueOf(SafeWindowLayoutComponentProvider.c(provider));

            case 1:
                return Boolean.valueOf(SafeWindowLayoutComponentProvider.d(provider));

            case 2:
                return Boolean.valueOf(SafeWindowLayoutComponentProvider.g(provider));

            case 3:
                return Boolean.valueOf(SafeWindowLayoutComponentProvider.e(provider));

            case 4:
                return Boolean.valueOf(SafeWindowLayoutComponentProvider.a(provider));

            case 5:
                return Boolean.valueOf(SafeWindowLayoutComponentProvider.b(provider));

            default:
                return Boolean.valueOf(SafeWindowLayoutComponentProvider.f(provider));
        }
    }

}
