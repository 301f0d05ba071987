/*
 * Wraps a FrameLayout root for getRoot. The private constructor takes a TextView but does not
 * store it, and nothing in this class calls the constructor.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

public final class ItemDialogFooterBarGreenModeBinding implements ViewBinding {
    public final FrameLayout rootView;

    private ItemDialogFooterBarGreenModeBinding(FrameLayout rootView, TextView textView) {
        this.rootView = rootView;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
