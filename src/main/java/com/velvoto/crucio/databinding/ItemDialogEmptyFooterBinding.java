/*
 * Holds a FrameLayout root and returns it from getRoot. Its only constructor is private, and
 * nothing in this class calls it.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

public final class ItemDialogEmptyFooterBinding implements ViewBinding {
    public final FrameLayout rootView;

    private ItemDialogEmptyFooterBinding(FrameLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
