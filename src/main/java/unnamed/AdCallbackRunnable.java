/*
 * Runnable that calls one of two static methods on its target, chosen by a kind byte fixed at
 * construction.
 */
package unnamed;

public final class AdCallbackRunnable implements Runnable {
    public final byte kind;
    public final com.talnobex.ixvovo.openadsdk.p.a.a_2 target;

    public AdCallbackRunnable(com.talnobex.ixvovo.openadsdk.p.a.a_2 template, byte b) {
        this.kind = b;
        this.target = template;
    }

    @Override
    public final void run() {
        // Kind 0 calls P0; every other value, negative ones included, falls through to Q0.
        switch (this.kind) {
            case 0:
                com.talnobex.ixvovo.openadsdk.p.a.a_2.P0(this.target);
                break;
            default:
                com.talnobex.ixvovo.openadsdk.p.a.a_2.Q0(this.target);
                break;
        }
    }
}
