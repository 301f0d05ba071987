/*
 * Runs compute at most once and reports the outcome through overridable hooks. The atomic state
 * lets cancel and run race safely: run proceeds only if it moves the state from 0 to 1, and cancel
 * acts only if it moves it from 0 to 2. A cancelled task therefore never computes, and a started
 * task cannot be cancelled.
 */
package unnamed;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class OneShotTask implements Runnable {
    // 0 = pending, 1 = running, 2 = cancelled, 3 = completed, 4 = failed
    public final AtomicInteger state = new AtomicInteger(0);

    public abstract Object compute() throws IOException;

    public final void cancel() {
        if (this.state.compareAndSet(0, 2)) {
            onCancelled();
        }
    }

    public void onCancelled() {
    }

    public void onError(Exception exc) {
    }

    public void onFinally(Object obj) {
    }

    public void onSuccess(Object obj) {
    }

    @Override // java.lang.Runnable
    public final void run() {
        AtomicInteger atomicInteger = this.state;
        if (!atomicInteger.compareAndSet(0, 1)) {
            return;
        }
        Object obj;
        try {
            obj = compute();
        } catch (Exception e) {
            atomicInteger.set(4);
            onError(e);
            return;
        }
        atomicInteger.set(3);
        try {
            onSuccess(obj);
        } finally {
            onFinally(obj);
        }
    }
}
