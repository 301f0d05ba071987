/*
 * Wraps a Callable as a SequencedCallable; the sequencer argument is not stored, and toString
 * delegates to the wrapped callable.
 */
package unnamed;

import com.google.common.util.concurrent.ExecutionSequencer;

import java.util.concurrent.Callable;

public class CallableHolder implements SequencedCallable {
    public final Callable callable;

    public CallableHolder(final ExecutionSequencer sequencer, final Callable callable) {
        this.callable = callable;
    }

    @Override
    public final String toString() {
        return this.callable.toString();
    }
}
