/*
 * Declares a single no-argument, no-result method, reset, for implementers to define.
 */
package unnamed;

public interface Resettable {
    void reset();
}
