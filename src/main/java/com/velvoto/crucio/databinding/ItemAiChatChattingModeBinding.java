/*
 * Binds the chatting-mode list item layout to typed references for its checkbox, description and
 * title views. inflate builds the layout, optionally attaches it to the parent, and hands the root
 * to bind, which looks up each child by id and wraps them together with the root.
 */
package com.velvoto.crucio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvoto.crucio.R;


import li.etc.skywidget.cardlayout.CardFrameLayout;

import unnamed.Logger2;

public final class ItemAiChatChattingModeBinding implements ViewBinding {
    @NonNull
    public final CardFrameLayout rootView;

    @NonNull
    public final ImageView checkbox;

    @NonNull
    public final TextView descView;

    @NonNull
    public final TextView titleView;

    private ItemAiChatChattingModeBinding(@NonNull CardFrameLayout rootView, @NonNull ImageView checkbox,
            @NonNull TextView descView, @NonNull TextView titleView) {
        this.rootView = rootView;
        this.checkbox = checkbox;
        this.descView = descView;
        this.titleView = titleView;
    }

    @Override
    @NonNull
    public CardFrameLayout getRoot() {
        return rootView;
    }

    public static ItemAiChatChattingModeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflating with attach set to false keeps the returned root as the item view rather than
        // the parent; when attachToParent is true, parent must be non-null or addView fails.
        View root = inflater.inflate(R.layout.item_ai_chat_chatting_mode, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemAiChatChattingModeBinding bind(@NonNull View rootView) {
        int id;
        // Each failed lookup breaks out with id still holding the absent view's id, so the log
        // message names the first missing child in checkbox, description, title order.
        missingId: {
            id = R.id.checkbox;
            ImageView checkbox = ViewBindings.findChildViewById(rootView, id);
            if (checkbox == null) {
                break missingId;
            }

            id = R.id.desc_view;
            TextView descView = ViewBindings.findChildViewById(rootView, id);
            if (descView == null) {
                break missingId;
            }

            id = R.id.title_view;
            TextView titleView = ViewBindings.findChildViewById(rootView, id);
            if (titleView == null) {
                break missingId;
            }

            // The root is cast unchecked, so a layout whose root is not a CardFrameLayout throws
            // ClassCastException here.
            return new ItemAiChatChattingModeBinding((CardFrameLayout) rootView, checkbox, descView, titleView);
        }
        // getResourceName turns the integer id into its readable resource name for the error
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        Logger2.error("Missing required view with ID: ".concat(missingId));
        // Reached only after Logger2 has reported the absent id; callers get null rather than
        // a partial binding.
        return null;
    }
}
