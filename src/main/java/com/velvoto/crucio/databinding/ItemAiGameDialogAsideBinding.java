/*
 * Inflates the item_ai_game_dialog_aside layout, rooted in a RelativeLayout, and binds an
 * AiGameReadingLoadingView and two text views. inflate requires four children, checked in the
 * order content_layout, read_percent_view, text_view, content_view; at the first absent one it
 * logs and returns null. The three-argument overload reuses it and can then add the root to
 * parent.
 */
package com.velvoto.crucio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvoto.crucio.R;
import com.velvoto.crucio.ui.loading.AiGameReadingLoadingView;

import li.etc.skywidget.cardlayout.CardFrameLayout;

import unnamed.Logger2;

public final class ItemAiGameDialogAsideBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout root;

    @NonNull
    public final AiGameReadingLoadingView readPercentView;

    /**
     * textView and contentView share the TextView type, so only the ids text_view and content_view
     * tell them apart.
     */
    @NonNull
    public final TextView textView;

    @NonNull
    public final TextView contentView;

    /**
     * Private; only inflate creates instances, after all four lookups have succeeded.
     */
    private ItemAiGameDialogAsideBinding(@NonNull RelativeLayout root,
                                         @NonNull CardFrameLayout contentLayout,
                                         @NonNull AiGameReadingLoadingView readPercentView,
                                         @NonNull TextView textView, @NonNull TextView contentView) {
        this.root = root;
        this.readPercentView = readPercentView;
        this.textView = textView;
        this.contentView = contentView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }

    @NonNull
    public static ItemAiGameDialogAsideBinding inflate(@NonNull LayoutInflater inflater,
                                                       @Nullable ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_ai_game_dialog_aside, parent, false);
        int id;
        // Leaves the block on the first missing required view
        missingId:
        {
            // content_layout is a CardFrameLayout; if it is absent the sequence ends at the first
            // step, so the log names content_layout even when later views are also absent.
            id = R.id.content_layout;
            CardFrameLayout contentLayout = ViewBindings.findChildViewById(root, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = R.id.read_percent_view;
            AiGameReadingLoadingView readPercentView = ViewBindings.findChildViewById(root, id);
            if (readPercentView == null) {
                break missingId;
            }

            id = R.id.text_view;
            TextView textView = ViewBindings.findChildViewById(root, id);
            if (textView == null) {
                break missingId;
            }

            id = R.id.content_view;
            TextView contentView = ViewBindings.findChildViewById(root, id);
            if (contentView == null) {
                break missingId;
            }

            // Casts the inflated top view to RelativeLayout, which throws ClassCastException if
            // the layout's root is another type.
            return new ItemAiGameDialogAsideBinding((RelativeLayout) root, contentLayout, readPercentView,
                    textView, contentView);
        }
        // Example: with content_layout and read_percent_view present but text_view absent, id is
        // R.id.text_view and content_view is never checked.
        String missingId = root.getResources().getResourceName(id);
        Logger2.error("Missing required view with ID: ".concat(missingId));
        return null;
    }

    @NonNull
    public static ItemAiGameDialogAsideBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // A true attachToParent needs a non-null parent, because attaching is a plain addView call
        // on it after inflation.
        ItemAiGameDialogAsideBinding binding = inflate(inflater, parent);
        if (attachToParent) {
            parent.addView(binding.getRoot());
        }
        return binding;
    }
}
