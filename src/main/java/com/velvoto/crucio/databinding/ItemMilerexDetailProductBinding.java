/*
 * Inflates item_milerex_detail_product and resolves its children under a LinearLayout root,
 * exposing the image and name views as final fields. The two-argument inflate returns null at the
 * first missing id, after passing its resource name to Logger2.i. The three-argument inflate calls
 * it and can then add the root to parent.
 */
package com.velvoto.crucio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvoto.crucio.R;

import li.etc.unicorn.widget.UniExView;

import unnamed.Logger2;

/**
 * Binding for item_milerex_detail_product, with a LinearLayout root holding an image view and a
 * name view.
 */
public final class ItemMilerexDetailProductBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final SimpleDraweeView imageView;

    @NonNull
    public final TextView nameView;

    private ItemMilerexDetailProductBinding(@NonNull LinearLayout rootView, @NonNull SimpleDraweeView imageView,
            @NonNull TextView nameView, @NonNull UniExView trackEventView) {
        this.rootView = rootView;
        this.imageView = imageView;
        this.nameView = nameView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    public static ItemMilerexDetailProductBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_milerex_detail_product, parent, false);

        int id;
        // id is set before each lookup, so on a break it still identifies the view that was not
        // found.
        missingId:
        {
            id = R.id.image_view;
            // The SimpleDraweeView type is fixed by this assignment, so another view class under
            // image_view throws ClassCastException.
            SimpleDraweeView imageView = ViewBindings.findChildViewById(root, id);
            if (imageView == null) {
                break missingId;
            }

            id = R.id.name_view;
            TextView nameView = ViewBindings.findChildViewById(root, id);
            if (nameView == null) {
                break missingId;
            }

            id = R.id.track_event_view;
            UniExView trackEventView = ViewBindings.findChildViewById(root, id);
            if (trackEventView == null) {
                break missingId;
            }

            // The root cast needs a LinearLayout as the layout's top element.
            return new ItemMilerexDetailProductBinding((LinearLayout) root, imageView, nameView, trackEventView);
        }
        Logger2.i("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        return null;
    }

    /**
     * parent may be null only when attachToParent is false, since addView is called on it
     * otherwise.
     */
    @NonNull
    public static ItemMilerexDetailProductBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        ItemMilerexDetailProductBinding binding = inflate(inflater, parent);
        // The root was inflated with layout params built from parent, so adding it here keeps the
        // sizing from the XML.
        if (attachToParent) {
            parent.addView(binding.getRoot());
        }
        return binding;
    }

}
