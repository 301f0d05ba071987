/*
 * Runs a one-second countdown on the main thread without any view, reporting each step and the end
 * to a CountdownListener. Every step is message 1 on a ListenerHandler bound to the main looper;
 * onMessage routes it to tick, and tick queues the next one 1000 ms later until the end is
 * reached. Window focus and the stopped flag decide whether a paused countdown may be re-posted.
 * Cancelling keeps currentSecond, so a later post continues from the same step, while
 * resetCountdown rewinds it to 1.
 */
package com.lorradex.countdown;

import android.os.Looper;
import android.os.Message;
import android.util.SparseArray;

import com.lorradex.meta.Metadata2;
import com.lorradex.bridge7.ExecutorProvider;
import com.lorradex.util.ListenerHandler;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Function;

@Metadata2(value = {0, 1, 824, 32})
public class CountdownTimer implements ExecutorProvider.MessageCallback, Function {
    public static final int MILLS = 1000;

    public interface CountdownListener {
        void onTick(int currentSecond);
        void onFinish();
    }

    public Object ats_proxy_ref;
    public CountdownListener listener;
    public AtomicBoolean windowFocused = new AtomicBoolean(true);
    public final AtomicBoolean stopped = new AtomicBoolean(false);
    public final ListenerHandler handler = new ListenerHandler(Looper.getMainLooper(), this);

    public int totalSeconds = 5;
    public int currentSecond = 1;

    // Drops any queued step before rewinding, so no tick from the old run can fire against the new
    // count.
    private void resetCountdown() {
        handler.removeMessages(1);
        currentSecond = 1;
    }

    private void cancelTick() {
        try {
            handler.removeMessages(1);
        } catch (Throwable ignore) {}
    }

    // With totalSeconds 5 and start at 1, ticks at 0 to 4 s report 2 through 6, and the tick at 5
    // s sees 6 >= 6 and calls onFinish without queuing another message, which ends the chain.
    private void tick() {
        try {
            if (currentSecond >= totalSeconds + 1) {
                if (listener != null) listener.onFinish();
                return;
            }

            currentSecond++;
            if (listener != null) listener.onTick(currentSecond);
            handler.sendEmptyMessageDelayed(1, MILLS);
        } catch (Exception e) {
        }
    }

    // Removing first guarantees only one pending message 1, so repeated focus or resume calls
    // never run two chains in parallel.
    private void postTick() {
        try {
            handler.removeMessages(1);
            handler.sendEmptyMessage(1);
        } catch (Throwable ignore) {
        }
    }

    // Only cancels; currentSecond is kept for resume.
    public void stop() {
        stopped.set(true);
        cancelTick();
    }

    @Override
    public Object apply(Object a) {
        // Only a SparseArray whose key 0 holds the Integer -6 is acted on; its key-1 value is
        // stored, and null is returned in every case.
        if(a instanceof SparseArray && ((SparseArray)a).get(0) instanceof Integer && (int) ((SparseArray)a).get(0)==-6){
            ats_proxy_ref=((SparseArray)a).get(1);
        }
        return null;
    }

    // Regaining focus re-posts only when stop has not been called, so an explicit stop outlasts
    // focus changes.
    public void setWindowFocus(boolean hasWindowFocus) {
        windowFocused.set(hasWindowFocus);
        if (!windowFocused.get()) {
            cancelTick();
        } else {
            if (!stopped.get()) postTick();
        }
    }


    // Checks neither stopped nor focus, and the first tick runs as soon as the main looper handles
    // the message.
    public void start() {
        resetCountdown();
        handler.sendEmptyMessage(1);
    }

    public void resume() {
        stopped.set(false);
        if (windowFocused.get()) postTick();
    }

    public void reset() {
        resetCountdown();
    }

    @Override
    public void onMessage(Message msg) {
        if (msg.what == 1) {
            tick();
        }
    }

    public void setListener(CountdownListener listener) {
        this.listener = listener;
    }

    public void setTotalSeconds(int seconds) {
        this.totalSeconds = seconds;
        resetCountdown();
    }
}
