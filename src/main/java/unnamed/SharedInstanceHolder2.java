/*
 * Each SharedInstanceHolderCompanion creates its own new SharedInstanceHolder2 when it is
 * constructed.
 */
package unnamed;

public class SharedInstanceHolder2 {
    public static class SharedInstanceHolderCompanion {
        public final SharedInstanceHolder2 instance = new SharedInstanceHolder2();
    }
}
