/*
 * Tries native-link recovery handlers in array order and stops at the first that reports success.
 * The index cursor persists across calls, so on one instance no handler is tried twice, and after
 * a success the next call resumes at the following handler.
 */
package unnamed;

public class CompositeErrorHandler implements NativeLinkRecovery {
    public final NativeLinkRecovery[] handlers;
    public int index;

    public CompositeErrorHandler(NativeLinkRecovery... handlers) {
        this.handlers = handlers;
        this.index = 0;
    }

    @Override
    public final boolean tryRecover(UnsatisfiedLinkError error, ThreadPolicyHandler[] sources) {
        while (true) {
            int i = this.index;
            NativeLinkRecovery[] handlers = this.handlers;
            if (i >= handlers.length) {
                return false;
            }
            // Advanced before the call, so a handler that throws is still skipped next time.
            this.index = i + 1;
            if (handlers[i].tryRecover(error, sources)) {
                return true;
            }
        }
    }
}
