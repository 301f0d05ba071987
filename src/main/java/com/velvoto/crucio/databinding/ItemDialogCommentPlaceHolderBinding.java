/*
 * Inflates a layout whose only bound view is its FrameLayout root. There are no child lookups, so
 * the single check is that inflation produced a root at all.
 */
package com.velvoto.crucio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

import com.velvoto.crucio.R;

import unnamed.Logger2;

public final class ItemDialogCommentPlaceHolderBinding implements ViewBinding {
    public final FrameLayout rootView;

    private ItemDialogCommentPlaceHolderBinding(FrameLayout rootView) {
        this.rootView = rootView;
    }

    public static ItemDialogCommentPlaceHolderBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        View root = layoutInflater.inflate(R.layout.item_dialog_comment_place_holder, viewGroup, false);

        // A null root is reported through Logger2.throwNpe with the text rootView and does not
        // reach the cast below.
        if (root == null) {
            Logger2.throwNpe("rootView");
            return null;
        }

        // The cast requires the layout's root element to be a FrameLayout.
        return new ItemDialogCommentPlaceHolderBinding((FrameLayout) root);
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
