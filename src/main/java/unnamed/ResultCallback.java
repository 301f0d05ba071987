/*
 * Single-method callback that receives a DecorationComposite result.
 */
package unnamed;

public interface ResultCallback {
    void accept(DecorationComposite result);
}
