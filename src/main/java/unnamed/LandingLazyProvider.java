/*
 * Supplies one of two lazily built objects for LandingActivity, chosen by the byte kind. Kind 0
 * gives a OneClickLoginHelper wired to a LandingActivityCallback. Any other kind gives the device
 * vibrator, or null.
 */
package unnamed;

import android.os.Vibrator;

import com.velvoto.crucio.feature.login.LandingActivity;
import com.velvoto.crucio.feature.login.LandingActivityCallback;

import kotlin.jvm.functions.Function0;

public final class LandingLazyProvider implements Function0 {
    public final byte kind;
    public final LandingActivity activity;

    public LandingLazyProvider(LandingActivity landingActivity, byte b) {
        this.kind = b;
        this.activity = landingActivity;
    }

    @Override
    public final Object invoke() {
        byte b = this.kind;
        LandingActivity landingActivity = this.activity;
        switch (b) {
            case 0:
                LandingActivity.Companion companion = LandingActivity.landingLauncher;
                // Each call builds a new helper, and the trailing 1 is passed through unchanged.
                return new OneClickLoginHelper(landingActivity, new LandingActivityCallback(landingActivity), 1);
            default:
                LandingActivity.Companion companion2 = LandingActivity.landingLauncher;
                Object systemService = landingActivity.getApplicationContext().getSystemService("vibrator");
                // getClass throws NullPointerException if the service lookup returned null, so the
                // cast below never sees null.
                systemService.getClass();
                Vibrator vibrator = (Vibrator) systemService;
                // Returns null on devices without vibration hardware, so callers must check the
                // result before vibrating.
                if (!vibrator.hasVibrator()) {
                    return null;
                }
                return vibrator;
        }
    }
}
