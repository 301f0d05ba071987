package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * A task that completes once, with a result, an exception or as cancelled. Listeners added before
 * completion are told when it completes; a listener added afterwards is told at once.
 */
public class AdResult implements CompletionError {
    public final Object lock = new Object();
    public boolean complete;
    public boolean canceled;
    public Object result;
    public Exception exception;
    public final List<ResultCallback4> listeners = new ArrayList<>();

    public final boolean isSuccessful() {
        synchronized (this.lock) {
            return this.complete && !this.canceled && this.exception == null;
        }
    }

    public final AdResult addCompletionListener(ResultCallback4 listener) {
        boolean done;
        synchronized (this.lock) {
            done = this.complete;
            if (!done) {
                this.listeners.add(listener);
            }
        }
        if (done) {
            listener.onResult(this);
        }
        return this;
    }

    public final void setResult(Object value) {
        synchronized (this.lock) {
            if (this.complete) {
                return;
            }
            this.complete = true;
            this.result = value;
        }
        notifyListeners();
    }

    public final void setException(Exception e) {
        synchronized (this.lock) {
            if (this.complete) {
                return;
            }
            this.complete = true;
            this.exception = e;
        }
        notifyListeners();
    }

    public final boolean cancel() {
        synchronized (this.lock) {
            if (this.complete) {
                return false;
            }
            this.complete = true;
            this.canceled = true;
        }
        notifyListeners();
        return true;
    }

    private void notifyListeners() {
        List<ResultCallback4> pending;
        synchronized (this.lock) {
            pending = new ArrayList<>(this.listeners);
            this.listeners.clear();
        }
        for (ResultCallback4 listener : pending) {
            listener.onResult(this);
        }
    }
}
