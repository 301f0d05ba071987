package unnamed;

import com.talnobex.ixvovo.openadsdk.template.rendering.reward.view2.RewardTemplateView;

// Forwards the countdown callbacks to the reward template.
public final class SplashAdCallbackAdapter implements
        com.talnobex.ixvovo.openadsdk.template.rendering.splash.c.a_2.b,
        com.talnobex.ixvovo.openadsdk.template.rendering.splash.c.a_2.c {

    public final RewardTemplateView delegate;

    public SplashAdCallbackAdapter(RewardTemplateView delegate) {
        this.delegate = delegate;
    }

    /**
     * Signals the end of the countdown to the delegate.
     */
    @Override
    public final void a() {
        delegate.onContentShowComplete();
    }

    /**
     * Passes the countdown value through unchanged.
     */
    @Override
    public final void a(int remainingTime) {
        delegate.setRemainingSeconds(remainingTime);
    }
}
