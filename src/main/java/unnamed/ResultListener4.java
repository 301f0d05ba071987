/*
 * A single-method callback that receives a SketchAnimator result.
 */
package unnamed;

public interface ResultListener4 {
    void onResult(SketchAnimator result);
}
