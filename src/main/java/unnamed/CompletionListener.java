/*
 * Single-method callback that is told when an operation finishes and is given a CompletionError.
 */
package unnamed;

public interface CompletionListener {
    void onComplete(CompletionError error);
}
