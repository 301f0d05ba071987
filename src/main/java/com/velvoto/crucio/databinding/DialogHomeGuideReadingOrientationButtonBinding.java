/*
 * Holds two FrameLayout references: the root returned by getRoot and a separate contentLayout.
 */
package com.velvoto.crucio.databinding;

import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

public final class DialogHomeGuideReadingOrientationButtonBinding implements ViewBinding {
    private final FrameLayout rootLayout;
    public final FrameLayout contentLayout;

    /**
     * The first argument becomes the root returned by getRoot. The second, named rootLayout here,
     * is stored in contentLayout.
     */
    private DialogHomeGuideReadingOrientationButtonBinding(FrameLayout rootView, FrameLayout rootLayout) {
        this.rootLayout = rootView;
        this.contentLayout = rootLayout;
    }

    @Override
    public FrameLayout getRoot() {
        return this.rootLayout;
    }

}
