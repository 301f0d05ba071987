/*
 * Single-method callback that receives one FloatPoint result.
 */
package unnamed;

public interface ResultCallback3 {
    void onResult(FloatPoint point);
}
