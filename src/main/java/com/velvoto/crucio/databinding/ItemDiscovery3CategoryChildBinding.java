/*
 * Inflates item_discovery3_category_child and binds its FrameLayout root, a SimpleDraweeView and a
 * TextView. inflate looks up image_view first, then text_view, and builds the binding only when
 * both are found. If either is absent, that id's resource name is passed to Logger2.i and null is
 * returned. getImage and getTitle return the same two child views as the imageView and textView
 * fields.
 */
package com.velvoto.crucio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvoto.crucio.R;

import unnamed.Logger2;

public final class ItemDiscovery3CategoryChildBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final SimpleDraweeView imageView;

    @NonNull
    public final TextView textView;

    private ItemDiscovery3CategoryChildBinding(@NonNull FrameLayout rootView,
            @NonNull SimpleDraweeView imageView, @NonNull TextView textView) {
        this.rootView = rootView;
        this.imageView = imageView;
        this.textView = textView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    public static ItemDiscovery3CategoryChildBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent) {
        // The root is inflated detached; a non-null parent only provides layout parameters.
        View root = inflater.inflate(R.layout.item_discovery3_category_child, parent, false);
        int id;
        // A null from either lookup exits this block early, so the constructor is never called
        // with a null child.
        missingId: {
            id = R.id.image_view;
            SimpleDraweeView imageView = ViewBindings.findChildViewById(root, id);
            if (imageView == null) {
                break missingId;
            }

            id = R.id.text_view;
            TextView textView = ViewBindings.findChildViewById(root, id);
            if (textView == null) {
                break missingId;
            }

            // The cast requires the layout's root element to be a FrameLayout.
            return new ItemDiscovery3CategoryChildBinding((FrameLayout) root, imageView, textView);
        }
        // id names the first view not found. For example, when image_view is present and text_view
        // is not, the text_view resource name is reported.
        String missingId = root.getResources().getResourceName(id);
        Logger2.i("Missing required view with ID: ".concat(missingId));
        return null;
    }

    /** Callers read imageView under the name image. */
    @NonNull
    public SimpleDraweeView getImage() {
        return imageView;
    }

    /** Callers read textView under the name title. */
    @NonNull
    public TextView getTitle() {
        return textView;
    }
}
