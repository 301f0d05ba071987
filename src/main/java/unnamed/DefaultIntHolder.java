/*
 * Abstract base giving subclasses a public int that starts at -9999999.
 */
package unnamed;

public abstract class DefaultIntHolder {
    public int value = -9999999;
}
