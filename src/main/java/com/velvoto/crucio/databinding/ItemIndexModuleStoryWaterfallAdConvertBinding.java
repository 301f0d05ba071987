/*
 * Binds the story waterfall ad layout to a holder under a FrameLayout root. The holder has a
 * channel mark, clickable area, close button, description, icon, image, shake area, title, video
 * and cover cards, a buy view, and the root repeated as containerLayout. inflate builds the tree
 * unattached and passes it to bind. bind resolves eleven children by id in a fixed order and
 * builds the holder only when every one is found; the first gap stops the search, and its resource
 * name goes to Logger2.fail. Five getters expose some of these fields under other names and return
 * the same view objects.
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

public final class ItemIndexModuleStoryWaterfallAdConvertBinding implements ViewBinding {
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
    public final SimpleDraweeView adIconView;

    @NonNull
    public final SimpleDraweeView adImageView;

    /**
     * Same object as rootView: bind assigns the cast root here, and getDisplayContainer returns
     * it.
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

    /**
     * Typed only as View, so callers that need a specific widget type must cast it themselves.
     */
    @NonNull
    public final View buy;

    private ItemIndexModuleStoryWaterfallAdConvertBinding(@NonNull FrameLayout rootView,
        @NonNull AppCompatImageView adChannelView, @NonNull RelativeLayout adClickableLayout,
        @NonNull SkyStateImageView adCloseView, @NonNull TextView adDescView,
        @NonNull SimpleDraweeView adIconView, @NonNull SimpleDraweeView adImageView,
        @NonNull FrameLayout containerLayout, @NonNull FrameLayout adShakeLayout,
        @NonNull TextView adTitleView, @NonNull CardFrameLayout adVideoLayout,
        @NonNull CardFrameLayout coverLayout, @NonNull View buy) {
        this.rootView = rootView;
        this.adChannelView = adChannelView;
        this.adClickableLayout = adClickableLayout;
        this.adCloseView = adCloseView;
        this.adDescView = adDescView;
        this.adIconView = adIconView;
        this.adImageView = adImageView;
        this.containerLayout = containerLayout;
        this.adShakeLayout = adShakeLayout;
        this.adTitleView = adTitleView;
        this.adVideoLayout = adVideoLayout;
        this.coverLayout = coverLayout;
        this.buy = buy;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemIndexModuleStoryWaterfallAdConvertBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is told not to attach, so parent only supplies layout params. parent must
        // be non-null when attachToParent is true, because addView is called on it.
        View root = inflater.inflate(R.layout.item_index_module_story_waterfall_ad_convert, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemIndexModuleStoryWaterfallAdConvertBinding bind(@NonNull View rootView) {
        // A missing child view breaks out of the block with its id.
        int id;
        // The order of lookups decides which id is reported. If both ad_icon_view and buy were
        // absent, id would hold R.id.ad_icon_view when the break fires, and buy would never be
        // searched.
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

            id = R.id.ad_icon_view;
            SimpleDraweeView adIconView = ViewBindings.findChildViewById(rootView, id);
            if (adIconView == null) {
                break missingId;
            }

            id = R.id.ad_image_view;
            SimpleDraweeView adImageView = ViewBindings.findChildViewById(rootView, id);
            if (adImageView == null) {
                break missingId;
            }

            // Taken from the root by a cast instead of a lookup, so no break is possible at this
            // step. A root of another type would throw ClassCastException here.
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

            // buy is the last lookup, so its absence is reported only after the ten earlier views
            // have all been found.
            id = R.id.buy;
            View buy = ViewBindings.findChildViewById(rootView, id);
            if (buy == null) {
              break missingId;
            }

            // All eleven lookups succeeded. The root is cast again for rootView, giving the same
            // object that is passed as localContainerLayout.
            return new ItemIndexModuleStoryWaterfallAdConvertBinding((FrameLayout) rootView,
                    adChannelView, adClickableLayout, adCloseView, adDescView, adIconView, adImageView,
                    localContainerLayout, adShakeLayout, adTitleView, adVideoLayout, coverLayout, buy);
        }
        // Reached only through a break. getResourceName turns the stored id into
        // package:type/entry text for the message.
        String missingId = rootView.getResources().getResourceName(id);
        Logger2.fail("Missing required view with ID: ".concat(missingId));
        return null;
    }

    /** Callers read adTitleView under the name title. */
    @NonNull
    public TextView getTitle() {
        return adTitleView;
    }

    /** Callers read adCloseView under the name close. */
    @NonNull
    public SkyStateImageView getClose() {
        return adCloseView;
    }

    /** Callers read adDescView under the name description. */
    @NonNull
    public TextView getDescription() {
        return adDescView;
    }

    /** Callers read adChannelView under the name adSign. */
    @NonNull
    public AppCompatImageView getAdSign() {
        return adChannelView;
    }

    /** Callers read containerLayout under the name displayContainer. */
    @NonNull
    public FrameLayout getDisplayContainer() {
        // This is the root FrameLayout itself, because bind stored the cast root in
        // containerLayout.
        return containerLayout;
    }
}
