/*
 * Callback pair that receives a batch purchase option on success and a single option on error.
 */
package unnamed;

public interface DataCallback2 {
    void onSuccess(final PurchaseOption.Batch batch);

    void onError(final PurchaseOption.Single single);
}
