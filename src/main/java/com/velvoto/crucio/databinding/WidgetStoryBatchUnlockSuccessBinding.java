/*
 * Holds two SkyStateButton references, the root and a child named textView, so callers get both
 * with their concrete type. getRoot returns the root typed as SkyStateButton.
 */
package com.velvoto.crucio.databinding;

import androidx.viewbinding.ViewBinding;

import li.etc.skywidget.button.SkyStateButton;

public final class WidgetStoryBatchUnlockSuccessBinding implements ViewBinding {
    private final SkyStateButton rootLayout;
    public final SkyStateButton textView;

    private WidgetStoryBatchUnlockSuccessBinding(SkyStateButton rootView, SkyStateButton textView) {
        this.rootLayout = rootView;
        this.textView = textView;
    }

    @Override
    public SkyStateButton getRoot() {
        return this.rootLayout;
    }

}
