/*
 * Count-change callback that decides whether the add-image entry should show and notifies its
 * adapter only when that decision flips. Visibility comes from the image adapter's current items
 * and maxCount, not from the two counts passed in. The add adapter's addVisible flag records the
 * last state reported.
 */
package unnamed;

import com.velvoto.crucio.base.tools.uploadimage.adapter.UploadImageAdapter;
import com.velvoto.crucio.base.tools.uploadimage.adapter.UploadImageAddAdapter;

import li.etc.paging.common.AsyncPageDataDiffer;

public final class UploadImageCountObserver implements IntPairCallback {
    public final UploadImageAddAdapter addAdapter;
    public final UploadImageAdapter imageAdapter;

    public UploadImageCountObserver(UploadImageAddAdapter uploadImageAddAdapter, UploadImageAdapter uploadImageAdapter) {
        this.addAdapter = uploadImageAddAdapter;
        this.imageAdapter = uploadImageAdapter;
    }

    @Override
    public final void onChanged(int previous, int current) {
        // Equal counts mean nothing changed, so visibility is not recomputed.
        if (previous == current) {
            return;
        }
        AsyncPageDataDiffer differ = this.imageAdapter.differ;
        // The add item shows only while there are images and the limit is not reached
        boolean showAdd = !differ.getItems().isEmpty() && differ.getItems().size() < this.imageAdapter.maxCount;
        UploadImageAddAdapter uploadImageAddAdapter = this.addAdapter;
        // Already in the computed state; returning here avoids a second insert or remove at
        // position 0.
        if (showAdd == uploadImageAddAdapter.addVisible) {
            return;
        }
        if (showAdd) {
            uploadImageAddAdapter.notifyItemInserted(0);
        } else {
            uploadImageAddAdapter.notifyItemRemoved(0);
        }
        // Example: with maxCount 9 and 9 items, showAdd is false, so item 0 is reported removed
        // and the flag becomes false.
        uploadImageAddAdapter.addVisible = showAdd;
    }
}
