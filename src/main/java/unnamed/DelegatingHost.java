/*
 * Wraps exactly one non-null Delegate: the no-argument constructor supplies a NoOpDelegate, and
 * passing null throws NullPointerException.
 */
package unnamed;

public class DelegatingHost implements DelegateHost {
    public final Delegate delegate;

    public static class NoOpDelegate implements Delegate {
        private NoOpDelegate() {
        }
    }

    public DelegatingHost() {
        this(new NoOpDelegate());
    }

    public DelegatingHost(Delegate delegate) {
        if (delegate != null) {
            this.delegate = delegate;
            return;
        }
        throw new NullPointerException();
    }
}
