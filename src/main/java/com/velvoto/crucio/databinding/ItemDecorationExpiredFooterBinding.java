/*
 * Inflates the expired-decoration footer layout and binds its single CyveNia button. When the
 * button's id is absent, it logs a message and returns null instead of a binding. The two-argument
 * inflate does the work, and the three-argument form reuses it and can attach the root to the
 * parent. getButton and getActionButton return the same view under two names.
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

import com.velvoto.crucio.R;

import li.etc.skywidget.button.CyveNia;

import unnamed.Logger2;

public final class ItemDecorationExpiredFooterBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final CyveNia textButton;

    private ItemDecorationExpiredFooterBinding(@NonNull FrameLayout rootView,
            @NonNull CyveNia textButton) {
        this.rootView = rootView;
        this.textButton = textButton;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    public static ItemDecorationExpiredFooterBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent) {
        // Passing parent with attachToParent false lets the inflater build layout params from the
        // parent without adding the view to it.
        View rootView = inflater.inflate(R.layout.item_decoration_expired_footer, parent, false);
        int id;
        missingId: {
            // The view stored as textButton is found under the text_view id, not under a button
            // id.
            id = R.id.text_view;
            CyveNia textButton = ViewBindings.findChildViewById(rootView, id);
            if (textButton == null) {
                break missingId;
            }

            return new ItemDecorationExpiredFooterBinding((FrameLayout) rootView, textButton);
        }
        // Reached only through the break, so id still holds the id that failed, and
        // getResourceName yields its full package:id/text_view form for the log line.
        String missingId = rootView.getResources().getResourceName(id);
        Logger2.log("Missing required view with ID: ".concat(missingId));
        return null;
    }

    @NonNull
    public static ItemDecorationExpiredFooterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        ItemDecorationExpiredFooterBinding binding = inflate(inflater, parent);
        // With attachToParent true, parent must be non-null, and the root is appended as the
        // parent's last child.
        if (attachToParent) {
            parent.addView(binding.getRoot());
        }
        return binding;
    }

    /** Callers read textButton under the name button. */
    @NonNull
    public CyveNia getButton() {
        return textButton;
    }

    /** Callers read textButton under the name actionButton. */
    @NonNull
    public CyveNia getActionButton() {
        return textButton;
    }
}
