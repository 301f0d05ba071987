/*
 * Inflates the right-side AI loading row of the dialog, binding the same five children as the
 * left-side row: avatar, content and bubble FrameLayouts, AiLoadingView and name text under a
 * RelativeLayout root. inflate resolves them in a fixed order; at the first id it cannot find, it
 * logs that id's resource name and returns null. There is no attaching overload. getTextView and
 * getBubbleContainer give nameView and bubbleLayout the names some callers use.
 */
package com.velvoto.crucio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvoto.crucio.R;
import com.velvoto.crucio.ui.loading.AiLoadingView;

import unnamed.Logger2;

public final class ItemDialogAiLoadingRightBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final SimpleDraweeView avatarView;

    /**
     * contentLayout and bubbleLayout share the FrameLayout type but come from the separate ids
     * content_layout and bubble_layout.
     */
    @NonNull
    public final FrameLayout contentLayout;

    @NonNull
    public final AiLoadingView loadingView;

    @NonNull
    public final TextView nameView;

    @NonNull
    public final FrameLayout bubbleLayout;

    private ItemDialogAiLoadingRightBinding(@NonNull RelativeLayout rootView,
            @NonNull SimpleDraweeView avatarView, @NonNull FrameLayout contentLayout,
            @NonNull AiLoadingView loadingView, @NonNull TextView nameView, @NonNull FrameLayout bubbleLayout) {
        this.rootView = rootView;
        this.avatarView = avatarView;
        this.contentLayout = contentLayout;
        this.loadingView = loadingView;
        this.nameView = nameView;
        this.bubbleLayout = bubbleLayout;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    public static ItemDialogAiLoadingRightBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent) {
        // Only the layout resource differs from the left-side binding; parent lends layout params,
        // but the root stays unattached.
        View rootView = inflater.inflate(R.layout.item_dialog_ai_loading_right, parent, false);
        int id;
        // A failed lookup breaks out with id still set to that view, so the log names the first
        // missing child in the order avatar, content, loading, name, bubble. For example, a
        // missing avatar_view stops the lookup before anything else is searched.
        missingId: {
            id = R.id.avatar_view;
            SimpleDraweeView avatarView = ViewBindings.findChildViewById(rootView, id);
            if (avatarView == null) {
                break missingId;
            }

            id = R.id.content_layout;
            FrameLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = R.id.loading_view;
            AiLoadingView loadingView = ViewBindings.findChildViewById(rootView, id);
            if (loadingView == null) {
                break missingId;
            }

            id = R.id.name_view;
            TextView nameView = ViewBindings.findChildViewById(rootView, id);
            if (nameView == null) {
                break missingId;
            }

            id = R.id.bubble_layout;
            FrameLayout bubbleLayout = ViewBindings.findChildViewById(rootView, id);
            if (bubbleLayout == null) {
                break missingId;
            }

            // The cast needs the layout root to be a RelativeLayout.
            return new ItemDialogAiLoadingRightBinding((RelativeLayout) rootView, avatarView,
                    contentLayout, loadingView, nameView, bubbleLayout);
        }
        String missingId = rootView.getResources().getResourceName(id);
        Logger2.log("Missing required view with ID: ".concat(missingId));
        return null;
    }

    /** Callers read nameView, the character name, under the name textView. */
    @NonNull
    public TextView getTextView() {
        return nameView;
    }

    /** Callers read bubbleLayout, the bubble behind the loading dots, under the name bubbleContainer. */
    @NonNull
    public FrameLayout getBubbleContainer() {
        return bubbleLayout;
    }
}
