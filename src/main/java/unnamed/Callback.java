/*
 * A single no-argument action, run through execute().
 */
package unnamed;

public interface Callback {
    void execute();
}
