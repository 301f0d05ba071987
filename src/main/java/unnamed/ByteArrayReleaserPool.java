/*
 * Single-method contract that receives a resource object to release.
 */
package unnamed;

public interface ByteArrayReleaserPool {
    void release(Object resource);
}
