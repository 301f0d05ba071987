/*
 * Runs a callback after five minutes without a reset, but only while the device is on battery
 * power. start registers a receiver for battery changes and calls startTimer; each battery update
 * is posted to the handler as setOnBattery, which restarts or clears the timer. onBattery stays
 * false until the first battery broadcast arrives, and the registered flag keeps register and
 * unregister calls paired.
 */
package app.scan.support;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Handler;

/**
 * Finishes an activity after a period of inactivity if the device is on battery power.
 */
public final class InactivityTimer {

    public final Context context;
    public Runnable onInactive;
    public Handler handler;
    public final BroadcastReceiver receiver;
    public boolean registered;
    public boolean onBattery;

    public InactivityTimer(Context context, Runnable onInactive) {
        this.registered = false;
        this.context = context;
        this.onInactive = onInactive;
        this.receiver = new PowerConnectionReceiver();
        this.handler = new Handler();
    }

    public void start() {
        registerReceiver();
        startTimer();
    }

    private void registerReceiver() {
        if (!registered) {
            context.registerReceiver(receiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
            registered = true;
        }
    }

    private void unregisterReceiver() {
        if (registered) {
            context.unregisterReceiver(receiver);
            registered = false;
        }
    }

    public void startTimer() {
        cancelPending();

        if (onBattery) {
            // 5 * 60 * 1000 = 300000 ms. When the device is plugged in nothing is posted, so the
            // pending call is only cleared.
            long interval = 5 * 60 * 1000L;
            handler.postDelayed(onInactive, interval);
        }
    }

    /**
     * Stops the timer and the runnable from being called, if currently active.
     */
    public void cancel() {
        cancelPending();
        unregisterReceiver();
    }

    public final class PowerConnectionReceiver extends BroadcastReceiver {

        private PowerConnectionReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (Intent.ACTION_BATTERY_CHANGED.equals(action)) {
                // EXTRA_PLUGGED is 0 when unplugged and -1 when the extra is missing; both count
                // as battery power, and any positive plug type counts as external power.
                boolean onBattery = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1) <= 0;
                handler.post(() -> setOnBattery(onBattery));
            }
        }
    }

    public final void cancelPending() {
        // Remove all pending callbacks and messages.
        handler.removeCallbacksAndMessages(null);
    }

    public final void setOnBattery(boolean onBattery) {
        this.onBattery = onBattery;

        if (registered) {
            startTimer();
        }
    }

}
