/*
 * Adds view height and width getters to the NativeAdInfo contract.
 */
package unnamed;

public interface AdViewSize extends NativeAdInfo {

    int getAdViewHeight();

    int getAdViewWidth();
}
