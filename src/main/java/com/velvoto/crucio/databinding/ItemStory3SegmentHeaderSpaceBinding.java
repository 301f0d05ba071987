/*
 * Inflates the item_story3_segment_header_space layout and keeps its root View, of any View type,
 * as the whole binding, with no child lookups.
 */
package com.velvoto.crucio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.velvoto.crucio.R;

import unnamed.Logger2;

public final class ItemStory3SegmentHeaderSpaceBinding implements ViewBinding {
    @NonNull
    public final View rootView;

    private ItemStory3SegmentHeaderSpaceBinding(@NonNull View rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemStory3SegmentHeaderSpaceBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent) {
        // Passing parent with attachToRoot false lets the parent shape the root's layout params
        // without adding the root to it. A null inflate result is logged as "rootView" and turned
        // into a null return.
        View root = inflater.inflate(R.layout.item_story3_segment_header_space, parent, false);
        if (root == null) {
            Logger2.i("rootView");
            return null;
        }
        return new ItemStory3SegmentHeaderSpaceBinding(root);
    }
}
