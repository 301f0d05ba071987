/*
 * Wraps an input layout under a FrameLayout root: a content frame, an EditText and a
 * SkyStateImageView send control. bind finds the three in order, casts the root once all exist and
 * builds the binding. A miss hands Logger2.i the missing id's resource name and returns null.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvoto.crucio.R;

import li.etc.skywidget.button.SkyStateImageView;

import unnamed.Logger2;

public final class DialogAiSkinPriceInputBinding implements ViewBinding {
    @NonNull
    public final FrameLayout root;

    @NonNull
    public final FrameLayout contentLayout;

    @NonNull
    public final EditText editTextView;

    @NonNull
    public final SkyStateImageView sendView;

    private DialogAiSkinPriceInputBinding(
            @NonNull FrameLayout root,
            @NonNull FrameLayout contentLayout,
            @NonNull EditText editTextView,
            @NonNull SkyStateImageView sendView
    ) {
        this.root = root;
        this.contentLayout = contentLayout;
        this.editTextView = editTextView;
        this.sendView = sendView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }

    @NonNull
    public static DialogAiSkinPriceInputBinding bind(@NonNull View view) {
        // id changes before each lookup, so after a miss it names the child that was not found.
        int id = R.id.content_layout;
        FrameLayout contentLayout = ViewBindings.findChildViewById(view, id);
        if (contentLayout != null) {
            id = R.id.edit_text_view;
            EditText editTextView = ViewBindings.findChildViewById(view, id);
            if (editTextView != null) {
                id = R.id.send_view;
                SkyStateImageView sendView = ViewBindings.findChildViewById(view, id);
                if (sendView != null) {
                    // A root that is not a FrameLayout throws ClassCastException here, only after
                    // every child lookup has passed.
                    return new DialogAiSkinPriceInputBinding(
                            (FrameLayout) view,
                            contentLayout,
                            editTextView,
                            sendView
                    );
                }
            }
        }

        // null goes back to the caller, which must check it before using any field.
        Logger2.i("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        return null;
    }

    /** Callers read contentLayout under the name bottomLayout. */
    @NonNull
    public FrameLayout getBottomLayout() {
        // No bottom_layout id is looked up; this getter returns the content_layout view found in
        // bind.
        return contentLayout;
    }
}
