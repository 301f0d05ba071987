/*
 * Adapts three listener interfaces onto one adListener target. The one-argument and four-argument
 * methods forward their arguments unchanged. The two-argument method calls the static J0 when
 * byteMode is 0 and L0 for any other value, passing adListener, player and state.
 */
package unnamed;

import com.talnobex.ixvovo.openadsdk.view.InsightAdView;

public final class InsightAdEventAdapter implements com.talnobex.ixvovo.openadsdk.l.d.g,
        com.talnobex.ixvovo.openadsdk.l.d.e, InsightAdView.b {
    /**
     * Set once in the constructor, so each instance routes to only one of the two statics for its
     * whole lifetime.
     */
    public final byte byteMode;
    public final com.talnobex.ixvovo.openadsdk.p.a.a_2 adListener;

    public InsightAdEventAdapter(com.talnobex.ixvovo.openadsdk.p.a.a_2 target, byte mode) {
        this.byteMode = mode;
        this.adListener = target;
    }

    @Override
    public final void a(int i, int i2, int i3, int i4) {
        this.adListener.a(i, i2, i3, i4);
    }

    @Override
    public final void a(com.talnobex.ixvovo.openadsdk.l.d.a_2 player, com.talnobex.ixvovo.openadsdk.l.d.i state) {
        switch (this.byteMode) {
            case 0:
                com.talnobex.ixvovo.openadsdk.p.a.a_2.J0(adListener, player, state);
                return;
            default:
                com.talnobex.ixvovo.openadsdk.p.a.a_2.L0(adListener, player, state);
                return;
        }
    }

    @Override
    public final void a(int i) {
        this.adListener.a(i);
    }
}
