/*
 * Once its view is ready, refreshes the gallery activity's save button and then attaches the
 * save-image click listener to the save view.
 */
package unnamed;

import com.velvoto.crucio.feature.others.LargeGalleryActivity;

public final class LargeGalleryClickSetup implements ViewReadyCallback {
    public final LargeGalleryActivity activity;

    public LargeGalleryClickSetup(final LargeGalleryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void execute() {
        LargeGalleryActivity activity = this.activity;
        activity.updateSaveButton();
        activity.getBinding().saveView.setOnClickListener(new SaveImageClickListener(activity, (byte) 0));
    }
}
