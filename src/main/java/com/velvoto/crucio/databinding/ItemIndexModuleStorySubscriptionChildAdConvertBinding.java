/*
 * Binds the story subscription child ad layout to a holder of ten views under a FrameLayout root:
 * channel mark, clickable area, close button, description and title text, image, shake area, video
 * and cover cards, and the root itself again as containerLayout. inflate builds the tree without
 * attaching it and passes it to bind. bind resolves nine children by id in a fixed order and stops
 * at the first one that is absent, reporting its resource name through Logger2.fail. Only a full
 * set reaches the private constructor.
 */
package com.velvoto.crucio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvoto.crucio.R;

import li.etc.skywidget.button.SkyStateImageView;
import li.etc.skywidget.cardlayout.CardFrameLayout;

import unnamed.Logger2;

public final class ItemIndexModuleStorySubscriptionChildAdConvertBinding implements ViewBinding {
    /**
     * rootView and containerLayout end up as the same FrameLayout object, so changes made through
     * one are seen through the other.
     */
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final AppCompatImageView adChannelView;

    @NonNull
    public final RelativeLayout adClickableLayout;

    @NonNull
    public final SkyStateImageView adCloseView;

    @NonNull
    public final TextView adDescView;

    @NonNull
    public final SimpleDraweeView adImageView;

    /**
     * Filled from the root itself, not from a child lookup by id.
     */
    @NonNull
    public final FrameLayout containerLayout;

    @NonNull
    public final FrameLayout adShakeLayout;

    @NonNull
    public final TextView adTitleView;

    @NonNull
    public final CardFrameLayout adVideoLayout;

    @NonNull
    public final CardFrameLayout coverLayout;

    private ItemIndexModuleStorySubscriptionChildAdConvertBinding(@NonNull FrameLayout rootView,
        @NonNull AppCompatImageView adChannelView, @NonNull RelativeLayout adClickableLayout,
        @NonNull SkyStateImageView adCloseView, @NonNull TextView adDescView,
        @NonNull SimpleDraweeView adImageView, @NonNull FrameLayout containerLayout,
        @NonNull FrameLayout adShakeLayout, @NonNull TextView adTitleView,
        @NonNull CardFrameLayout adVideoLayout, @NonNull CardFrameLayout coverLayout) {
        this.rootView = rootView;
        this.adChannelView = adChannelView;
        this.adClickableLayout = adClickableLayout;
        this.adCloseView = adCloseView;
        this.adDescView = adDescView;
        this.adImageView = adImageView;
        this.containerLayout = containerLayout;
        this.adShakeLayout = adShakeLayout;
        this.adTitleView = adTitleView;
        this.adVideoLayout = adVideoLayout;
        this.coverLayout = coverLayout;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemIndexModuleStorySubscriptionChildAdConvertBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is told not to attach, so parent only supplies layout params. parent must
        // be non-null when attachToParent is true, because addView is called on it.
        View root = inflater.inflate(R.layout.item_index_module_story_subscription_child_ad_convert, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemIndexModuleStorySubscriptionChildAdConvertBinding bind(@NonNull View rootView) {
        // A missing child view breaks out of the block with its id.
        int id;
        // Each step stores the id before the lookup, so after a break id still names the view that
        // failed. A missing ad_close_view, for example, leaves the six later lookups unrun.
        missingId: {
            id = R.id.ad_channel_view;
            AppCompatImageView adChannelView = ViewBindings.findChildViewById(rootView, id);
            if (adChannelView == null) {
                break missingId;
            }

            id = R.id.ad_clickable_layout;
            RelativeLayout adClickableLayout = ViewBindings.findChildViewById(rootView, id);
            if (adClickableLayout == null) {
                break missingId;
            }

            id = R.id.ad_close_view;
            SkyStateImageView adCloseView = ViewBindings.findChildViewById(rootView, id);
            if (adCloseView == null) {
                break missingId;
            }

            id = R.id.ad_desc_view;
            TextView adDescView = ViewBindings.findChildViewById(rootView, id);
            if (adDescView == null) {
                break missingId;
            }

            id = R.id.ad_image_view;
            SimpleDraweeView adImageView = ViewBindings.findChildViewById(rootView, id);
            if (adImageView == null) {
                break missingId;
            }

            // The container is the root cast to FrameLayout, so no lookup can fail at this step.
            // If the root were not a FrameLayout, this cast would throw ClassCastException before
            // the remaining lookups run.
            FrameLayout localContainerLayout = (FrameLayout) rootView;

            id = R.id.ad_shake_layout;
            FrameLayout adShakeLayout = ViewBindings.findChildViewById(rootView, id);
            if (adShakeLayout == null) {
                break missingId;
            }

            id = R.id.ad_title_view;
            TextView adTitleView = ViewBindings.findChildViewById(rootView, id);
            if (adTitleView == null) {
                break missingId;
            }

            id = R.id.ad_video_layout;
            CardFrameLayout adVideoLayout = ViewBindings.findChildViewById(rootView, id);
            if (adVideoLayout == null) {
                break missingId;
            }

            id = R.id.cover_layout;
            CardFrameLayout coverLayout = ViewBindings.findChildViewById(rootView, id);
            if (coverLayout == null) {
                break missingId;
            }

            // Reaching here means all nine lookups returned non-null. The root is cast again for
            // the rootView field, which gives the same object as localContainerLayout.
            return new ItemIndexModuleStorySubscriptionChildAdConvertBinding((FrameLayout) rootView,
                    adChannelView, adClickableLayout, adCloseView, adDescView, adImageView, localContainerLayout,
                    adShakeLayout, adTitleView, adVideoLayout, coverLayout);
        }
        // Only reached through a break. The name comes from the root's resources, so the message
        // shows the id in package:type/entry form.
        String missingId = rootView.getResources().getResourceName(id);
        Logger2.fail("Missing required view with ID: ".concat(missingId));
        return null;
    }
}
