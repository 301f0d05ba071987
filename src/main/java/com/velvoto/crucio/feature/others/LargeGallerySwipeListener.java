/*
 * Drag-to-dismiss listener that fades the gallery background as the user drags and runs the
 * activity's back-pressed callback on dismiss.
 */
package com.velvoto.crucio.feature.others;

import unnamed.DragDismissListener;

public final class LargeGallerySwipeListener implements DragDismissListener {
    public final LargeGalleryActivity activity;
    /**
     * Set in onDismiss and never cleared, so any progress events that arrive later leave the alpha
     * as it is.
     */
    public boolean dismissed;

    public LargeGallerySwipeListener(LargeGalleryActivity largeGalleryActivity) {
        this.activity = largeGalleryActivity;
    }

    @Override
    public final void onDragProgress(float f) {
        if (this.dismissed) {
            return;
        }
        LargeGalleryActivity.Companion companion = LargeGalleryActivity.Companion;
        // Clamps alpha to the range 0.4 to 1: progress 0.2 gives 0.4, 0.7 gives 0.7 and 1.5 gives
        // 1.0.
        this.activity.getBinding().backgroundView.setAlpha(Math.min(Math.max(f, 0.4f), 1.0f));
    }

    @Override
    public final void onDismiss() {
        this.dismissed = true;
        this.activity.backPressedCallback.handleOnBackPressed();
    }
}
