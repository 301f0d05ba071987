/*
 * Handles a failed splash ad load. It reports the failure with the current splash state, the ad
 * unit id and a message built from the status code and text. It then invokes the callback with
 * null, so the waiting code receives no GMComposite.
 */
package unnamed;

import android.os.CancellationSignal;
import android.os.SystemClock;

import com.velvoto.crucio.data.ad.SplashThirdPartyComposite;
import com.velvoto.crucio.feature.splash.SplashState;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class SplashGmLoadCallback implements AdLoadListener {
    public final String adUnitId;
    public final SplashState splashState;
    public final Function1 callback;
    public final CancellationSignal cancellationSignal;
    public final LuckyBoardBean luckyBoardBean;

    public SplashGmLoadCallback(long startTime, String adUnitId, SplashState splashState, Function1<? super SplashThirdPartyComposite.GMComposite, Unit> callback, CancellationSignal cancellationSignal, LuckyBoardBean luckyBoardBean) {
        this.adUnitId = adUnitId;
        this.splashState = splashState;
        this.callback = callback;
        this.cancellationSignal = cancellationSignal;
        this.luckyBoardBean = luckyBoardBean;
    }

    @Override
    public final void onLoadFailed(StatusResult statusResult) {
        SystemClock.uptimeMillis();
        statusResult.getCode();
        statusResult.getMsg();
        AdEventTracker.AdEventReporter reporter = AdEventTracker.AdEventReporter.INSTANCE;
        int state = this.splashState.state;
        Integer code = statusResult.getCode();
        String msg = statusResult.getMsg();
        // For example, code 3 with msg "timeout" gives "code = 3 , msg = timeout"; a null code or
        // msg is printed as "null".
        String message = "code = " + code + " , msg = " + msg;
        reporter.getClass();
        AdEventTracker.AdEventReporter.reportError(state, this.adUnitId, message);
        // The report is sent before the callback runs, so the error is recorded even if the
        // callback throws.
        this.callback.invoke(null);
    }
}
