/*
 * Inflates the aside row of the dialog and binds a CardFrameLayout content card and a
 * SimpleDraweeSpanTextView under a FrameLayout root. inflate finds the card first and then the
 * text, logging the first missing id and returning null. The three-argument overload can then
 * attach the root to a parent. getCardLayout returns contentLayout under another name.
 */
package com.velvoto.crucio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.span.SimpleDraweeSpanTextView;
import com.velvoto.crucio.R;

import li.etc.skywidget.cardlayout.CardFrameLayout;

import unnamed.Logger2;

public final class ItemDialogAsideBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final CardFrameLayout contentLayout;

    /**
     * A Fresco SimpleDraweeSpanTextView, which can render drawee spans such as inline images
     * within its text.
     */
    @NonNull
    public final SimpleDraweeSpanTextView textView;

    private ItemDialogAsideBinding(@NonNull FrameLayout rootView,
            @NonNull CardFrameLayout contentLayout, @NonNull SimpleDraweeSpanTextView textView) {
        this.rootView = rootView;
        this.contentLayout = contentLayout;
        this.textView = textView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    public static ItemDialogAsideBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent) {
        View rootView = inflater.inflate(R.layout.item_dialog_aside, parent, false);
        int id;
        // There are only two lookups; if content_layout is missing, id stays on it and text_view
        // is never searched.
        missingId: {
            id = R.id.content_layout;
            CardFrameLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = R.id.text_view;
            SimpleDraweeSpanTextView textView = ViewBindings.findChildViewById(rootView, id);
            if (textView == null) {
                break missingId;
            }

            // The cast needs the layout's root to be a FrameLayout.
            return new ItemDialogAsideBinding((FrameLayout) rootView, contentLayout, textView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        Logger2.log("Missing required view with ID: ".concat(missingId));
        return null;
    }

    @NonNull
    public static ItemDialogAsideBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        ItemDialogAsideBinding binding = inflate(inflater, parent);
        // attachToParent true requires a non-null parent; the root is added as its last child.
        if (attachToParent) {
            parent.addView(binding.getRoot());
        }
        return binding;
    }

    /** Callers read contentLayout under the name cardLayout. */
    @NonNull
    public CardFrameLayout getCardLayout() {
        return contentLayout;
    }
}
