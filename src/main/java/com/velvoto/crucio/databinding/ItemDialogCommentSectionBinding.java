package com.velvoto.crucio.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

import li.etc.skywidget.button.SkyStateThemeButton;

import unnamed.Logger2;

/**
 * The bound view is the whole layout, and bind wraps an existing view instead of inflating one.
 */
public final class ItemDialogCommentSectionBinding implements ViewBinding {
    public final SkyStateThemeButton rootView;

    private ItemDialogCommentSectionBinding(SkyStateThemeButton rootView) {
        this.rootView = rootView;
    }

    /**
     * view must be a SkyStateThemeButton, or the cast throws. A null view goes to
     * Logger2.throwNpe.
     */
    public static ItemDialogCommentSectionBinding bind(View view) {
        if (view == null) {
            Logger2.throwNpe("rootView");
            return null;
        }

        return new ItemDialogCommentSectionBinding((SkyStateThemeButton) view);
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }

    /** Callers read rootView under the name actionButton. */
    public SkyStateThemeButton getActionButton() {
        return rootView;
    }

    /** Callers that treat the section as the page's sticky header bar read it as titleButton. */
    public SkyStateThemeButton getTitleButton() {
        return rootView;
    }
}
