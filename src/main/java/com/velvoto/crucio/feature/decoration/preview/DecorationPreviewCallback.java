/*
 * Links a drag-to-dismiss gesture on the theme preview to its activity: drag progress fades the
 * background view, and a completed dismiss runs the activity's back-press callback.
 */
package com.velvoto.crucio.feature.decoration.preview;

import com.velvoto.crucio.ui.decoration.preview.DecorationThemePreviewActivity;

import unnamed.DragDismissListener;

public final class DecorationPreviewCallback implements DragDismissListener {
    public final DecorationThemePreviewActivity activity;

    public DecorationPreviewCallback(DecorationThemePreviewActivity decorationThemePreviewActivity) {
        this.activity = decorationThemePreviewActivity;
    }

    @Override // unnamed.DragDismissListener
    public final void onDragProgress(float f) {
        // Progress is clamped to 0.4–1.0, so the background never drops below 40% opacity; for
        // example 0.2 gives 0.4 and 1.5 gives 1.0.
        float alpha = Math.min(Math.max(f, 0.4f), 1.0f);
        DecorationThemePreviewActivity.Launcher companion = DecorationThemePreviewActivity.Launcher;
        this.activity.getBinding().backgroundView.setAlpha(alpha);
    }

    @Override // unnamed.DragDismissListener
    public final void onDismiss() {
        // The dismiss goes through the back-press callback rather than finishing the activity
        // directly.
        this.activity.getBackPressedCallback().handleOnBackPressed();
    }
}
