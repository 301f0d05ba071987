package com.velvoto.crucio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvoto.crucio.R;

import unnamed.Logger2;

/**
 * A seat the live gift panel can send to: the seat user's avatar, the seat label and the selected check mark.
 */
public final class ItemLiveGiftPanelSeatBinding implements ViewBinding {
    public final View rootView;

    public final SimpleDraweeView image;

    public final TextView button;

    public final ImageView checkbox;

    private ItemLiveGiftPanelSeatBinding(View rootView, SimpleDraweeView image, TextView button, ImageView checkbox) {
        this.rootView = rootView;
        this.image = image;
        this.button = button;
        this.checkbox = checkbox;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }

    public static ItemLiveGiftPanelSeatBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_live_gift_panel_seat, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Returns null, after logging the missing id, when a child is absent.
     */
    public static ItemLiveGiftPanelSeatBinding bind(View rootView) {
        int id;
        missingId:
        {
            id = R.id.image;
            SimpleDraweeView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            id = R.id.button;
            TextView button = ViewBindings.findChildViewById(rootView, id);
            if (button == null) {
                break missingId;
            }

            id = R.id.checkbox;
            ImageView checkbox = ViewBindings.findChildViewById(rootView, id);
            if (checkbox == null) {
                break missingId;
            }

            return new ItemLiveGiftPanelSeatBinding(rootView, image, button, checkbox);
        }
        Logger2.error("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        return null;
    }
}
