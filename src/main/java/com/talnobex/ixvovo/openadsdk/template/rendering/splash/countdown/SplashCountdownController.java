package com.talnobex.ixvovo.openadsdk.template.rendering.splash.countdown;

import android.widget.TextView;

import com.talnobex.ixvovo.openadsdk.template.rendering.splash.c.a_2;
import com.talnobex.ixvovo.openadsdk.util.PausableCountDownTimer;

/**
 * Counts an ad's seconds down on the main thread, shows the seconds left in its text view, tells
 * the tick callback each second and the finish callback at zero. It can be paused and resumed.
 */
public class SplashCountdownController {
    public final TextView countView;
    public final a_2.b finishCallback;
    public final a_2.c tickCallback;
    private final PausableCountDownTimer timer;
    private boolean started;

    public SplashCountdownController(TextView countView, int seconds, a_2.b finishCallback, a_2.c tickCallback) {
        this.countView = countView;
        this.finishCallback = finishCallback;
        this.tickCallback = tickCallback;
        this.timer = new PausableCountDownTimer(seconds * 1000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                showSeconds((int) ((millisUntilFinished + 999) / 1000));
            }

            @Override
            public void onFinish() {
                showSeconds(0);
                if (SplashCountdownController.this.finishCallback != null) {
                    SplashCountdownController.this.finishCallback.a();
                }
            }
        };
    }

    /** Starts the countdown the first time; later calls resume it if it was paused. */
    public void start() {
        if (!started) {
            started = true;
            timer.start();
        } else {
            timer.resume();
        }
    }

    public void pause() {
        timer.pause();
    }

    public void resume() {
        timer.resume();
    }

    public void stop() {
        timer.cancel();
    }

    private void showSeconds(int seconds) {
        if (countView != null) {
            countView.setText(String.valueOf(seconds));
        }
        if (tickCallback != null) {
            tickCallback.a(seconds);
        }
    }
}
