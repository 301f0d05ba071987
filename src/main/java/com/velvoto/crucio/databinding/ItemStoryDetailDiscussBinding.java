/*
 * Binds the item_story_detail_discuss layout: a FrameLayout root that holds one included child,
 * discuss_layout. inflate builds the tree from the layout resource and then hands it to bind. bind
 * finds that child, wraps it in an IncludeDiscussBaseBinding and pairs the result with the root,
 * so both paths share one lookup and one failure rule.
 */
package com.velvoto.crucio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.velvoto.crucio.R;

public final class ItemStoryDetailDiscussBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final IncludeDiscussBaseBinding discussLayout;

    private ItemStoryDetailDiscussBinding(@NonNull FrameLayout rootView,
                                          @NonNull IncludeDiscussBaseBinding discussLayout) {
        this.rootView = rootView;
        this.discussLayout = discussLayout;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemStoryDetailDiscussBinding inflate(@NonNull LayoutInflater inflater,
                                                        @Nullable ViewGroup parent,
                                                        boolean attachToParent) {
        // Passing parent lets the inflater create matching layout parameters, while false stops it
        // from attaching the view. Attachment happens below only when asked for, and in that case
        // a null parent makes addView throw a NullPointerException.
        View root = inflater.inflate(R.layout.item_story_detail_discuss, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemStoryDetailDiscussBinding bind(@NonNull View rootView) {
        int id = R.id.discuss_layout;
        View discussLayout = rootView.findViewById(id);
        // A missing child fails at once with the resource name in the message, in the form
        // package:id/discuss_layout, instead of producing a binding with a null field.
        if (discussLayout == null) {
            String resName = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(resName));
        }
        IncludeDiscussBaseBinding binding = IncludeDiscussBaseBinding.bind(discussLayout);

        // Throws ClassCastException if the bound root is not a FrameLayout.
        return new ItemStoryDetailDiscussBinding((FrameLayout) rootView, binding);
    }
}
