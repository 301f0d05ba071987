package com.velvoto.crucio.feature.decoration.preview;

import unnamed.DragDismissCallback;

/**
 * Fades the preview background while it is dragged and closes the preview on dismiss.
 */
public final class DecorationPreviewCallback implements DragDismissCallback {
    public final DecorationThemePreviewActivity activity;

    public DecorationPreviewCallback(DecorationThemePreviewActivity decorationThemePreviewActivity) {
        this.activity = decorationThemePreviewActivity;
    }

    @Override // unnamed.DragDismissCallback
    public final void onDrag(float f) {
        // Clamps the drag value to 0.4 to 1.0 so the background never fades below 40%. For
        // example, 0.1 gives 0.4 and 1.5 gives 1.0.
        float alpha = Math.min(Math.max(f, 0.4f), 1.0f);
        DecorationThemePreviewActivity.Companion companion = DecorationThemePreviewActivity.Companion;
        this.activity.getBinding().backgroundView.setAlpha(alpha);
    }

    @Override // unnamed.DragDismissCallback
    public final void onDismiss() {
        // Dismiss goes through the back-press callback, so it closes the same way as a back press.
        this.activity.backPressedCallback.handleOnBackPressed();
    }
}
