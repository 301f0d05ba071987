package unnamed;

import com.velvoto.crucio.feature.homeguide.welcome_c2.WelcomeC2Activity;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

/**
 * Moves the welcome screen on once the emitted elapsed value reaches 4640.
 */
public final class WelcomeC2TimerCollector implements FlowCollector {
    public final WelcomeC2Activity activity;

    public WelcomeC2TimerCollector(WelcomeC2Activity activity) {
        this.activity = activity;
    }


    @Override
    public final Object emit(Object obj, Continuation continuation) {
        long intValue = ((Number) obj).longValue();
        if (intValue >= 4640L) {
            // The started flag makes sure later ticks past the threshold do not start the logo
            // animation a second time.
            if (!this.activity.getLogoAnimationStarted())
                this.activity.startLogoAnimation();
        }

        return Unit.INSTANCE;
    }
}
