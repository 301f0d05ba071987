/*
 * Single-method callback interface whose onError hook takes no arguments, so implementers get no
 * error details.
 */
package unnamed;

public interface ErrorCallback2 {
    void onError();
}
