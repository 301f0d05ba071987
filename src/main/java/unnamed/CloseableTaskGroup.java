/*
 * Holds CloseableRegistration objects that are closed together, once. One lock guards both the
 * closed flag and the list. ensureOpen lets other methods fail after the group has been closed.
 */
package unnamed;

import java.io.Closeable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;
import java.util.concurrent.ScheduledExecutorService;
import task.impl.TaskExecutors;

public class CloseableTaskGroup implements Closeable {
    public boolean closed;
    /**
     * Raw list; close() casts each element to CloseableRegistration, so anything else stored here
     * fails with ClassCastException during close.
     */
    public final ArrayList closeables = new ArrayList();
    public final ScheduledExecutorService executor = TaskExecutors.instance.scheduledExecutor;
    public final Object lock = new Object();

    public final void ensureOpen() {
        synchronized (this.lock) {
            if (this.closed) {
                throw new IllegalStateException("Object already closed");
            }
        }
    }

    @Override // java.io.Closeable, java.lang.AutoCloseable
    public final void close() {
        // Registrations are closed from a copy and outside the lock, so a registration closing
        // itself at the same time cannot block on it; calling close again does nothing.
        ArrayList snapshot;
        synchronized (this.lock) {
            if (this.closed) {
                return;
            }
            snapshot = new ArrayList(this.closeables);
        }
        Iterator it = snapshot.iterator();
        while (it.hasNext()) {
            ((CloseableRegistration) it.next()).close();
        }
        // The flag is set only after every registration has been closed, so if one close throws,
        // the group stays open and the list keeps its entries.
        synchronized (this.lock) {
            this.closeables.clear();
            this.closed = true;
        }
    }

    @Override
    public final String toString() {
        Locale locale = Locale.US;
        String name = getClass().getName();
        String hexString = Integer.toHexString(hashCode());
        // Because of ensureOpen, toString throws IllegalStateException once the group is closed.
        // While it is open, it yields something like
        // "unnamed.CloseableTaskGroup@1a2b[cancellationRequested=false]".
        ensureOpen();
        return MiscHelpers.concatFour(name, "@", hexString, "[cancellationRequested=false]");
    }
}
