/*
 * Action callback that finishes the large gallery activity when performed, so the gallery screen
 * closes as soon as the action fires.
 */
package unnamed;

import com.velvoto.crucio.feature.others.LargeGalleryActivity;

public final class LargeGalleryCloseListener implements ActionCallback2 {
    public final /* synthetic */ LargeGalleryActivity activity;

    public /* synthetic */ LargeGalleryCloseListener(LargeGalleryActivity largeGalleryActivity) {
        this.activity = largeGalleryActivity;
    }

    @Override // unnamed.ActionCallback2
    public final void perform() {
        this.activity.finish();
    }
}
