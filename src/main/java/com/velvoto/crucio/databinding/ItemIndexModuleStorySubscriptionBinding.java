/*
 * Binds the item_index_module_story_subscription layout, whose root is itself the RecyclerView. No
 * child lookup is done, so rootView and recyclerView are one object. inflate builds the layout and
 * passes its root to bind.
 */
package com.velvoto.crucio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.velvoto.crucio.R;

/**
 * ItemIndexModuleStorySubscriptionBinding
 * 备注：订阅故事
 */
public final class ItemIndexModuleStorySubscriptionBinding implements ViewBinding {
    @NonNull
    public final RecyclerView rootView;

    /**
     * Same instance as rootView, both taken from the root passed to bind.
     */
    @NonNull
    public final RecyclerView recyclerView;

    private ItemIndexModuleStorySubscriptionBinding(@NonNull RecyclerView rootView, @NonNull RecyclerView recyclerView) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public RecyclerView getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemIndexModuleStorySubscriptionBinding inflate(@NonNull LayoutInflater inflater,
                                                                  @Nullable ViewGroup parent,
                                                                  boolean attachToParent) {
        // With attach false the RecyclerView root itself comes back, not parent.
        View root = inflater.inflate(R.layout.item_index_module_story_subscription, parent, false);
        if (attachToParent) {
            // parent must be non-null when attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemIndexModuleStorySubscriptionBinding bind(@NonNull View rootView) {
        // A null root throws here with the message rootView, before the cast.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // The root must be a RecyclerView, else ClassCastException.
        RecyclerView recyclerView = (RecyclerView) rootView;

        return new ItemIndexModuleStorySubscriptionBinding((RecyclerView) rootView, recyclerView);
    }
}
