/*
 * Inflates the item_story3_unlock_xyg_single layout and checks for its one required child before
 * wrapping it. inflate returns a binding when text_view is found; otherwise it logs the missing
 * resource name and returns null.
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

/**
 * Binding for the item_story3_unlock_xyg_single layout, holding a single CyveNia, textView,
 * under a FrameLayout root.
 */
public final class ItemStory3UnlockXygSingleBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final CyveNia textView;

    private ItemStory3UnlockXygSingleBinding(@NonNull FrameLayout rootView,
            @NonNull CyveNia textView) {
        this.rootView = rootView;
        this.textView = textView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemStory3UnlockXygSingleBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_story3_unlock_xyg_single, parent, false);
        int id;
        // With a single lookup the block has one break, so the only path to the null return is a
        // missing text_view.
        missingId: {
            id = R.id.text_view;
            CyveNia textView = ViewBindings.findChildViewById(root, id);
            if (textView == null) {
                break missingId;
            }

            // The root is cast to FrameLayout, so a different top element in the layout makes this
            // throw ClassCastException instead of returning null.
            return new ItemStory3UnlockXygSingleBinding((FrameLayout) root, textView);
        }
        String missingId = root.getResources().getResourceName(id);
        Logger2.i("Missing required view with ID: ".concat(missingId));
        return null;
    }
}
