/*
 * A CloseableBase whose close does nothing; the source is only passed on to the superclass
 * constructor.
 */
package unnamed;

public final class NoOpCloseable extends CloseableBase {
    public NoOpCloseable(com.xingin.xhssharesdk.a.g.d source) {
        super(source);
    }

    @Override
    public final void close() {
    }
}
