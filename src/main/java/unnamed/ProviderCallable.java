/*
 * Wraps the owner so its compute result can be obtained wherever a Callable is accepted; call
 * returns it unchanged.
 */
package unnamed;

import java.util.concurrent.Callable;

public class ProviderCallable implements Callable {
    public final AdHolder2 owner;

    public ProviderCallable(AdHolder2 adHolder2) {
        this.owner = adHolder2;
    }

    @Override
    public final Object call() {
        return this.owner.compute();
    }
}
