package com.velvoto.crucio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvoto.crucio.R;

import unnamed.Logger2;

/**
 * A cell of the live gift wall: the gift's cover in its layout, the level badge, the received count,
 * the gift's name (label) and price (action).
 */
public final class ItemLiveGiftWallBinding implements ViewBinding {
    public final View rootView;

    public final View layout;

    public final SimpleDraweeView image;

    public final SimpleDraweeView labelView;

    public final TextView button;

    public final TextView label;

    public final TextView action;

    private ItemLiveGiftWallBinding(View rootView, View layout, SimpleDraweeView image, SimpleDraweeView labelView, TextView button, TextView label, TextView action) {
        this.rootView = rootView;
        this.layout = layout;
        this.image = image;
        this.labelView = labelView;
        this.button = button;
        this.label = label;
        this.action = action;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }

    public static ItemLiveGiftWallBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_live_gift_wall, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Returns null, after logging the missing id, when a child is absent.
     */
    public static ItemLiveGiftWallBinding bind(View rootView) {
        int id;
        missingId:
        {
            id = R.id.layout;
            View layout = ViewBindings.findChildViewById(rootView, id);
            if (layout == null) {
                break missingId;
            }

            id = R.id.image;
            SimpleDraweeView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            id = R.id.label_view;
            SimpleDraweeView labelView = ViewBindings.findChildViewById(rootView, id);
            if (labelView == null) {
                break missingId;
            }

            id = R.id.button;
            TextView button = ViewBindings.findChildViewById(rootView, id);
            if (button == null) {
                break missingId;
            }

            id = R.id.label;
            TextView label = ViewBindings.findChildViewById(rootView, id);
            if (label == null) {
                break missingId;
            }

            id = R.id.action;
            TextView action = ViewBindings.findChildViewById(rootView, id);
            if (action == null) {
                break missingId;
            }

            return new ItemLiveGiftWallBinding(rootView, layout, image, labelView, button, label, action);
        }
        Logger2.error("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        return null;
    }
}
