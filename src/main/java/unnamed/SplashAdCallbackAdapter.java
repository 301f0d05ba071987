package unnamed;

// Forwards the splash callbacks to the reward template.
public final class SplashAdCallbackAdapter implements
        com.talnobex.ixvovo.openadsdk.template.rendering.splash.c.a_2.b,
        com.talnobex.ixvovo.openadsdk.template.rendering.splash.c.a_2.c {

    public final com.talnobex.ixvovo.openadsdk.template.rendering.reward.g.a_2 delegate;

    public SplashAdCallbackAdapter(com.talnobex.ixvovo.openadsdk.template.rendering.reward.g.a_2 delegate) {
        this.delegate = delegate;
    }

    /**
     * Signals the end of the splash to the delegate.
     */
    @Override
    public final void a() {
        delegate.t0();
    }

    /**
     * Passes the countdown value through unchanged.
     */
    @Override
    public final void a(int remainingTime) {
        delegate.b(remainingTime);
    }
}
