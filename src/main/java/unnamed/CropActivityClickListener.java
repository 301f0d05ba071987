/*
 * One click listener serves two buttons of the crop screen: with closureType 0 it finishes the
 * activity, and with any other value it rotates the crop image by 90 degrees.
 */
package unnamed;

import android.view.View;

import com.velvoto.crucio.feature.crop.CropImageActivity;

public final class CropActivityClickListener implements View.OnClickListener {
    public final byte closureType;
    public final CropImageActivity object;

    public CropActivityClickListener(CropImageActivity cropImageActivity, byte b) {
        this.closureType = b;
        this.object = cropImageActivity;
    }

    /**
     * The crop view is reached through the activity's binding at click time, not captured when the
     * listener is built.
     */
    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        byte b = this.closureType;
        CropImageActivity cropImageActivity = this.object;
        switch (b) {
            case 0:
                CropImageActivity.Companion companion = CropImageActivity.Companion;
                cropImageActivity.finish();
                return;
            default:
                CropImageActivity.Companion companion2 = CropImageActivity.Companion;
                cropImageActivity.getBinding().getCropImageView().rotateImage(90);
                return;
        }
    }
}
