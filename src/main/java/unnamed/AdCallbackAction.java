/*
 * Adapts a_2 to the o.d callback interface: each instance holds one target and a variant byte, and
 * a() chooses which static a_2 method receives that target.
 */
package unnamed;

public final class AdCallbackAction implements com.talnobex.ixvovo.openadsdk.o.d {
    public final byte variant;
    public final com.talnobex.ixvovo.openadsdk.p.a.a_2 target;

    public AdCallbackAction(com.talnobex.ixvovo.openadsdk.p.a.a_2 target, byte variant) {
        this.variant = variant;
        this.target = target;
    }

    @Override // com.talnobex.ixvovo.openadsdk.o.d
    public final void a() {
        // Variant 0 goes to H0. Every other byte value, negative ones included, goes to K0.
        switch (this.variant) {
            case 0:
                com.talnobex.ixvovo.openadsdk.p.a.a_2.H0(this.target);
                return;
            default:
                com.talnobex.ixvovo.openadsdk.p.a.a_2.K0(this.target);
                return;
        }
    }
}
