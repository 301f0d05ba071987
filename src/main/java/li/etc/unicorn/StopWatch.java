/*
 * Measures elapsed realtime that can be paused and resumed. accumulated holds closed segments and
 * startTime the start of the running one, where a startTime of 0 means paused. getElapsed adds the
 * two, and pause, lap, resume and reset move time between them.
 */
package li.etc.unicorn;

import android.os.SystemClock;

public class StopWatch {

    public long startTime;
    //划段后耗的时间
    public long accumulated;

    public StopWatch() {
        startTime = SystemClock.elapsedRealtime();
        accumulated = 0;
    }

    /**
     * 耗时
     */
    public long getElapsed() {
        // With 3000 accumulated and a segment running for 2000, this gives 5000; while paused it
        // gives 3000.
        long elapsed = accumulated + (startTime > 0 ? SystemClock.elapsedRealtime() - startTime : 0);
        //有异常情况返回0
        if (elapsed < 0) {
            return 0;
        } else {
            return elapsed;
        }
    }

    /**
     * 划段放到accumulated
     */
    public void pause() {
        accumulated += startTime > 0 ? SystemClock.elapsedRealtime() - startTime : 0;
        startTime = 0;
    }

    /**
     * 重置
     */
    public void reset() {
        startTime = SystemClock.elapsedRealtime();
        accumulated = 0;
    }

    /**
     * 划段继续算
     */
    public void lap() {
        pause();
        startTime = SystemClock.elapsedRealtime();
    }

    /**
     * Continues a paused watch; a running one is left as it is.
     */
    public void resume() {
        if (startTime <= 0) {
            startTime = SystemClock.elapsedRealtime();
        }
    }

    /**
     * The elapsed time under the name the event trackers read.
     */
    public long getDuration() {
        return getElapsed();
    }

    public StopWatch(long serverTime, long deviceTime) {
        // Starts with the device-minus-server gap already counted: server 1000 and device 1300
        // give 300. A server time of 0 or less gives 0.
        accumulated = serverTime > 0 ? deviceTime - serverTime : 0;
        //有异常情况返回0
        if (accumulated < 0) {
            accumulated = 0;
        }
        startTime = SystemClock.elapsedRealtime();
    }
}
