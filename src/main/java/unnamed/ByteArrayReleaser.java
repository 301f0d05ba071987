/*
 * Returns a released byte array to the pool held by its PoolHolder.
 */
package unnamed;

public final class ByteArrayReleaser implements ByteArrayReleaserPool {
    public final PoolHolder holder;

    public ByteArrayReleaser(PoolHolder poolHolder) {
        this.holder = poolHolder;
    }

    @Override
    public final void release(Object obj) {
        // Anything other than byte[] throws ClassCastException here, and a null array throws
        // NullPointerException on the next line.
        byte[] bytes = (byte[]) obj;
        bytes.getClass();
        this.holder.pool.release(bytes);
    }
}
