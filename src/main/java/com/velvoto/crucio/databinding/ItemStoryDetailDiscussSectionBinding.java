/*
 * Binds the item_story_detail_discuss_section layout, whose root is a single TextView with no
 * child views to look up. inflate builds the view from the resource and passes it to bind, which
 * only checks and casts the root.
 */
package com.velvoto.crucio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.velvoto.crucio.R;

public final class ItemStoryDetailDiscussSectionBinding implements ViewBinding {
    @NonNull
    private final TextView rootView;

    private ItemStoryDetailDiscussSectionBinding(@NonNull TextView rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public TextView getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemStoryDetailDiscussSectionBinding inflate(@NonNull LayoutInflater inflater,
                                                               @Nullable ViewGroup parent,
                                                               boolean attachToParent) {
        // The parent only supplies layout parameters here. If attachToParent is true the parent
        // must be non-null, or addView throws.
        View root = inflater.inflate(R.layout.item_story_detail_discuss_section, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemStoryDetailDiscussSectionBinding bind(@NonNull View rootView) {
        // A null view is rejected with a NullPointerException whose message is rootView. A
        // non-null view of the wrong type gets past this check and fails at the cast below
        // instead.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        return new ItemStoryDetailDiscussSectionBinding((TextView) rootView);
    }
}
