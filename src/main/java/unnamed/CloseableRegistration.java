/*
 * Represents one registration inside a CloseableTaskGroup that closes at most once and, when it
 * closes, removes itself from the group's closeables under the group's lock.
 */
package unnamed;

import java.io.Closeable;

public class CloseableRegistration implements Closeable {
    public boolean closed;
    public final Object lock = new Object();
    public CloseableTaskGroup owner;
    public final Runnable onClose;

    public CloseableRegistration(CloseableTaskGroup closeableTaskGroup, Runnable onCloseCallback) {
        this.owner = closeableTaskGroup;
        this.onClose = onCloseCallback;
    }

    @Override
    public final void close() {
        // Its own lock is held while the group's lock is taken. Once the closed flag is set, later
        // calls return without touching the group.
        synchronized (this.lock) {
            if (this.closed) {
                return;
            }
            this.closed = true;
            CloseableTaskGroup closeableTaskGroup = this.owner;
            synchronized (closeableTaskGroup.lock) {
                if (!closeableTaskGroup.closed) {
                    closeableTaskGroup.closeables.remove(this);
                } else {
                    throw new IllegalStateException("Object already closed");
                }
            }
            this.owner = null;
        }
    }
}
