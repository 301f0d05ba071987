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
 * A gift of the live gift task detail: image, name, price, the received/required count and the send button.
 */
public final class ItemLiveGiftTaskDetailBinding implements ViewBinding {
    public final View rootView;

    public final SimpleDraweeView imageView;

    public final TextView nameView;

    public final TextView priceView;

    public final TextView countView;

    public final TextView sendButton;

    private ItemLiveGiftTaskDetailBinding(View rootView, SimpleDraweeView imageView, TextView nameView, TextView priceView, TextView countView, TextView sendButton) {
        this.rootView = rootView;
        this.imageView = imageView;
        this.nameView = nameView;
        this.priceView = priceView;
        this.countView = countView;
        this.sendButton = sendButton;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }

    public static ItemLiveGiftTaskDetailBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_live_gift_task_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Returns null, after logging the missing id, when a child is absent.
     */
    public static ItemLiveGiftTaskDetailBinding bind(View rootView) {
        int id;
        missingId:
        {
            id = R.id.image_view;
            SimpleDraweeView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }

            id = R.id.name_view;
            TextView nameView = ViewBindings.findChildViewById(rootView, id);
            if (nameView == null) {
                break missingId;
            }

            id = R.id.price_view;
            TextView priceView = ViewBindings.findChildViewById(rootView, id);
            if (priceView == null) {
                break missingId;
            }

            id = R.id.count_view;
            TextView countView = ViewBindings.findChildViewById(rootView, id);
            if (countView == null) {
                break missingId;
            }

            id = R.id.send_button;
            TextView sendButton = ViewBindings.findChildViewById(rootView, id);
            if (sendButton == null) {
                break missingId;
            }

            return new ItemLiveGiftTaskDetailBinding(rootView, imageView, nameView, priceView, countView, sendButton);
        }
        Logger2.error("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        return null;
    }
}
