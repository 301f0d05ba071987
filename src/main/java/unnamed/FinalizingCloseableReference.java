/*
 * CloseableReference that warns and reports when it is garbage-collected without having been
 * closed. clone shares the same underlying shared reference and records a fresh stack trace only
 * if this reference was tracking one. finalize checks the closed flag under the object lock, logs
 * the identity hashes and the class of the value, reports to the leak handler if one is set, and
 * then closes the reference itself.
 */
package unnamed;

import com.facebook.common.references.CloseableReference;
import com.facebook.common.references.ResourceReleaser;
import com.facebook.common.references.SharedReference;

public class FinalizingCloseableReference<T> extends CloseableReference<T> {
    private FinalizingCloseableReference(SharedReference<T> reference, CloseableReference.LeakHandler listener, Throwable th) {
        super(reference, listener, th);
    }

    @Override
    public final CloseableReference<T> clone() {
        // Cloning a closed or invalid reference fails here, before any new handle is created.
        Preconditions3.checkState(isValid());
        return new FinalizingCloseableReference<>(this.mSharedReference, this.mLeakHandler, this.mStacktrace != null ? new Throwable() : null);
    }

    @Override
    public final void finalize() throws Throwable {
        try {
            synchronized (this) {
                if (this.mIsClosed) {
                    // This return still passes through finally, so super.finalize runs on every
                    // path.
                    return;
                }
            }
            // The value may be null, and in that case the log prints null as the type.
            Object value = this.mSharedReference.get();
            Logger3.INSTANCE.warnFormattedByTag("DefaultCloseableReference", "Finalized without closing: %x %x (type = %s)", System.identityHashCode(this), System.identityHashCode(this.mSharedReference), value == null ? null : value.getClass().getName());
            CloseableReference.LeakHandler listener = this.mLeakHandler;
            if (listener != null) {
                listener.reportLeak((SharedReference) this.mSharedReference, this.mStacktrace);
            }
            close();
        } finally {
            super.finalize();
        }
    }

    public FinalizingCloseableReference(T obj, ResourceReleaser<T> releaser, CloseableReference.LeakHandler listener, Throwable th) {
        super(obj, releaser, listener, th, true);
    }
}
