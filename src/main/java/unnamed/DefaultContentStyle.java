package unnamed;

import kotlin.jvm.functions.Function0;

/**
 * Default values of composition locals, one class for several locals; the kind picks the case.
 * 22: LocalContentStyle (the FragmentManager that a screen's host provides to its composables)
 * has no manager outside a provider, so it reads null there.
 */
public final class DefaultContentStyle implements Function0<Object> {
    public final byte kind;

    public DefaultContentStyle(byte kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 22:
                return null;
            default:
                throw new IllegalStateException("DefaultContentStyle: unknown kind " + this.kind);
        }
    }
}
