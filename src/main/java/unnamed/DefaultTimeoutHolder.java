/*
 * Holds a mutable static short default timeout, initially 800, shared across the process.
 */
package unnamed;

public class DefaultTimeoutHolder {
    public static short timeout = (short) 800;
}
