/*
 * Inflates the item_dialog_footer_bar_preview layout and binds its single required child, the
 * TextView with id text_view, next to the FrameLayout root. The three-argument inflate delegates
 * to the two-argument one and optionally appends the root to the parent.
 */
package com.velvoto.crucio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvoto.crucio.R;

import unnamed.Logger2;

public final class ItemDialogFooterBarPreviewBinding implements ViewBinding {
    public final FrameLayout rootView;

    public final TextView textView;

    private ItemDialogFooterBarPreviewBinding(FrameLayout rootView, TextView textView) {
        this.rootView = rootView;
        this.textView = textView;
    }

    public static ItemDialogFooterBarPreviewBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        View root = layoutInflater.inflate(R.layout.item_dialog_footer_bar_preview, viewGroup, false);

        // With only one id there is no labeled block; a missing text_view is reported at once, by
        // its resource name, through Logger2.throwNpe.
        int i = R.id.text_view;
        TextView textView = ((TextView) ViewBindings.findChildViewById(root, i));

        if (textView == null) {
            Logger2.throwNpe("Missing required view with ID: ".concat(root.getResources().getResourceName(i)));
            return null;
        }

        // The root is cast to FrameLayout only after the child has been found, so that cast fails
        // only when the layout's root element is not a FrameLayout.
        return new ItemDialogFooterBarPreviewBinding((FrameLayout) root, textView);
    }

    public static ItemDialogFooterBarPreviewBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup,
            boolean attachToParent) {
        // A true attachToParent requires a non-null viewGroup, since the root is added to it after
        // being inflated unattached.
        ItemDialogFooterBarPreviewBinding binding = inflate(layoutInflater, viewGroup);
        if (attachToParent) {
            viewGroup.addView(binding.getRoot());
        }
        return binding;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
