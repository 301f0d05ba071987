/*
 * Interface adding no members of its own to Callback2.
 */
package unnamed;

public interface BaseCallback extends Callback2 {
}
