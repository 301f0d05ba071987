/*
 * Wraps one of four static functions of ViewFactoryHolder as a no-argument function, chosen by the
 * type byte. Type 0 calls q, 1 calls t, 2 calls r, and any other value calls s. Each is called
 * with the stored holder, and its result is returned unchanged.
 */
package unnamed;

import androidx.compose.ui.viewinterop.ViewFactoryHolder;

import kotlin.jvm.functions.Function0;

public final class ViewFactoryHolderFunction implements Function0 {
    public final byte type;
    public final ViewFactoryHolder holder;

    public ViewFactoryHolderFunction(ViewFactoryHolder viewFactoryHolder, byte b) {
        this.type = b;
        this.holder = viewFactoryHolder;
    }

    @Override
    public final Object invoke() {
        switch (this.type) {
            case 0:
                return ViewFactoryHolder.q(this.holder);
            case 1:
                return ViewFactoryHolder.t(this.holder);
            case 2:
                return ViewFactoryHolder.r(this.holder);
            default:
                return ViewFactoryHolder.s(this.holder);
        }
    }
}
