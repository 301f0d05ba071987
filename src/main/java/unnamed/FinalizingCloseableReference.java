package unnamed;

import com.facebook.common.references.SharedReference;

/**
 * Reference that, if garbage collected while still open, logs a warning, notifies the release
 * listener and closes itself.
 */
public class FinalizingCloseableReference extends BaseCloseableReference {
    private FinalizingCloseableReference(SharedReference reference, ReferenceReleaseListener listener, Throwable th) {
        super(reference, listener, th);
    }

    @Override
    public final BaseCloseableReference clone() {
        Preconditions3.checkState(isValid());
        // A clone gets a fresh stack trace only when this reference was tracking one.
        return new FinalizingCloseableReference(this.sharedReference, this.releaseListener, this.stacktrace != null ? new Throwable() : null);
    }

    @Override
    public final void finalize() throws Throwable {
        try {
            synchronized (this) {
                // Already closed, so there is nothing to release; the finally block still runs
                // super.finalize.
                if (this.isClosed) {
                    return;
                }
            }
            Object value = this.sharedReference.get();
            Logger3.INSTANCE.warnFormattedByTag("DefaultCloseableReference", "Finalized without closing: %x %x (type = %s)", System.identityHashCode(this), System.identityHashCode(this.sharedReference), value == null ? null : value.getClass().getName());
            ReferenceReleaseListener listener = this.releaseListener;
            if (listener != null) {
                listener.onReleased(this.sharedReference, this.stacktrace);
            }
            close();
        } finally {
            super.finalize();
        }
    }

    public FinalizingCloseableReference(Object obj, ByteArrayReleaserPool releaser, ReferenceReleaseListener listener, Throwable th) {
        super(obj, releaser, listener, th, true);
    }
}
