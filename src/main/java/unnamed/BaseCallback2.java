/*
 * Marker interface that adds no members to BaseCallback, so implementing it only means
 * implementing BaseCallback.
 */
package unnamed;

public interface BaseCallback2 extends BaseCallback {

}
