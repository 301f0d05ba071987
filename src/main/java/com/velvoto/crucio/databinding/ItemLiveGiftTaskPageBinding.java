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
 * A row of the live gift task page: the user's avatar and name, the task's gift thumbnail and count, and the completed marker over a tinted content layout.
 */
public final class ItemLiveGiftTaskPageBinding implements ViewBinding {
    public final View rootView;

    public final SimpleDraweeView avatarView;

    public final View contentLayout;

    public final TextView nameView;

    public final TextView countView;

    public final SimpleDraweeView imageView;

    public final View stateView;

    private ItemLiveGiftTaskPageBinding(View rootView, SimpleDraweeView avatarView, View contentLayout, TextView nameView, TextView countView, SimpleDraweeView imageView, View stateView) {
        this.rootView = rootView;
        this.avatarView = avatarView;
        this.contentLayout = contentLayout;
        this.nameView = nameView;
        this.countView = countView;
        this.imageView = imageView;
        this.stateView = stateView;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }

    public static ItemLiveGiftTaskPageBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_live_gift_task_page, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Returns null, after logging the missing id, when a child is absent.
     */
    public static ItemLiveGiftTaskPageBinding bind(View rootView) {
        int id;
        missingId:
        {
            id = R.id.avatar_view;
            SimpleDraweeView avatarView = ViewBindings.findChildViewById(rootView, id);
            if (avatarView == null) {
                break missingId;
            }

            id = R.id.content_layout;
            View contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = R.id.name_view;
            TextView nameView = ViewBindings.findChildViewById(rootView, id);
            if (nameView == null) {
                break missingId;
            }

            id = R.id.count_view;
            TextView countView = ViewBindings.findChildViewById(rootView, id);
            if (countView == null) {
                break missingId;
            }

            id = R.id.image_view;
            SimpleDraweeView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }

            id = R.id.state_view;
            View stateView = ViewBindings.findChildViewById(rootView, id);
            if (stateView == null) {
                break missingId;
            }

            return new ItemLiveGiftTaskPageBinding(rootView, avatarView, contentLayout, nameView, countView, imageView, stateView);
        }
        Logger2.error("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        return null;
    }
}
