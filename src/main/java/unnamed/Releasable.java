/*
 * Single-method interface; implementers provide release().
 */
package unnamed;

public interface Releasable {
    void release();
}
