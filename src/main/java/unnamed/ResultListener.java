/*
 * Callback that takes a ResultEvent through its single method, onResult.
 */
package unnamed;

public interface ResultListener {
    void onResult(ResultEvent result);
}
