/*
 * Callback that hands one CollectionBean to its receiver through onResult.
 */
package unnamed;

public interface AboutCollectionCallback {
    void onResult(CollectionBean collectionBean);
}
