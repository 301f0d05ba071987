package com.velvoto.crucio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvoto.crucio.R;

import li.etc.skywidget.cardlayout.CardFrameLayout;

import unnamed.Logger2;

/**
 * A gift box cell of the live gift panel: icon, name and count. The card root carries the selection stroke.
 */
public final class ItemLiveGiftPanelProductBoxBinding implements ViewBinding {
    public final CardFrameLayout rootView;

    public final SimpleDraweeView image;

    public final TextView title;

    public final TextView button;

    private ItemLiveGiftPanelProductBoxBinding(CardFrameLayout rootView, SimpleDraweeView image, TextView title, TextView button) {
        this.rootView = rootView;
        this.image = image;
        this.title = title;
        this.button = button;
    }

    @Override
    public final CardFrameLayout getRoot() {
        return this.rootView;
    }

    public static ItemLiveGiftPanelProductBoxBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_live_gift_panel_product_box, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Returns null, after logging the missing id, when a child is absent; the cast throws if the
     * root is not a CardFrameLayout.
     */
    public static ItemLiveGiftPanelProductBoxBinding bind(View rootView) {
        int id;
        missingId:
        {
            id = R.id.image;
            SimpleDraweeView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = R.id.button;
            TextView button = ViewBindings.findChildViewById(rootView, id);
            if (button == null) {
                break missingId;
            }

            return new ItemLiveGiftPanelProductBoxBinding((CardFrameLayout) rootView, image, title, button);
        }
        Logger2.error("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        return null;
    }
}
