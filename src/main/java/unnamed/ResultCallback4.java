/*
 * Callback that receives a single AdResult.
 */
package unnamed;

public interface ResultCallback4 {
    void onResult(AdResult result);
}
