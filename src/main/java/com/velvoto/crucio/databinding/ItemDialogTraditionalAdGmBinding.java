/*
 * Inflates the item_dialog_traditional_ad_gm layout, a CardFrameLayout root holding sixteen named
 * child views for an ad item, and keeps each one in a final public field. inflate looks the
 * children up one by one in a fixed order and builds the binding only when all sixteen exist. On
 * the first absent id it passes that id's resource name to Logger2.i and returns null, so no
 * partially filled binding is ever produced. The getters after inflate give shorter names for
 * several ad-prefixed fields, and two of them return the same channel view.
 */
package com.velvoto.crucio.databinding;

import android.view.LayoutInflater;
import android.widget.ImageView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvoto.crucio.R;
import com.velvoto.crucio.ui.widget.ad.AdMediaFitBox;

import li.etc.skywidget.button.SkyStateButton;
import li.etc.skywidget.button.SkyStateImageView;
import li.etc.skywidget.cardlayout.CardFrameLayout;

import unnamed.Logger2;

public final class ItemDialogTraditionalAdGmBinding implements ViewBinding {
    @NonNull
    public final CardFrameLayout rootView;

    @NonNull
    public final AppCompatImageView adChannelView;

    @NonNull
    public final FrameLayout adClickableLayout;

    @NonNull
    public final SkyStateImageView adCloseView;

    @NonNull
    public final SimpleDraweeView adCoverView;

    @NonNull
    public final TextView adDescView;

    @NonNull
    public final SimpleDraweeView adImageView;

    @NonNull
    public final LinearLayout adInfoLayout;

    @NonNull
    public final AdMediaFitBox adMediaLayout;

    @NonNull
    public final SkyStateButton adRewardEnterTextView;

    @NonNull
    public final SimpleDraweeView adShakeView;

    @NonNull
    public final TextView adTitleView;

    @NonNull
    public final FrameLayout adVideoLayout;

    @NonNull
    public final FrameLayout adContainer;

    /**
     * Typed as TextView, so any TextView subclass placed at action_button, including a Button,
     * satisfies the lookup.
     */
    @NonNull
    public final TextView actionButton;

    /**
     * Declared as a plain View, so the creative_view lookup accepts any view type, and callers
     * needing a specific type must cast it themselves.
     */
    @NonNull
    public final View creativeView;

    /**
     * Typed as the framework ImageView. An AppCompatImageView at source_icon_view also satisfies
     * it, since that class extends ImageView.
     */
    @NonNull
    public final ImageView sourceIconView;

    /**
     * Each of the seventeen parameters is assigned to the field of the same name. Adding a
     * required view means changing the fields, this parameter list, the lookup chain and the call
     * in inflate together.
     */
    private ItemDialogTraditionalAdGmBinding(@NonNull CardFrameLayout rootView,
            @NonNull AppCompatImageView adChannelView,
            @NonNull FrameLayout adClickableLayout, @NonNull SkyStateImageView adCloseView,
            @NonNull SimpleDraweeView adCoverView, @NonNull TextView adDescView,
            @NonNull SimpleDraweeView adImageView, @NonNull LinearLayout adInfoLayout,
            @NonNull AdMediaFitBox adMediaLayout,
            @NonNull SkyStateButton adRewardEnterTextView,
            @NonNull SimpleDraweeView adShakeView, @NonNull TextView adTitleView,
            @NonNull FrameLayout adVideoLayout, @NonNull FrameLayout adContainer, @NonNull TextView actionButton, @NonNull View creativeView, @NonNull ImageView sourceIconView) {
        this.rootView = rootView;
        this.adChannelView = adChannelView;
        this.adClickableLayout = adClickableLayout;
        this.adCloseView = adCloseView;
        this.adCoverView = adCoverView;
        this.adDescView = adDescView;
        this.adImageView = adImageView;
        this.adInfoLayout = adInfoLayout;
        this.adMediaLayout = adMediaLayout;
        this.adRewardEnterTextView = adRewardEnterTextView;
        this.adShakeView = adShakeView;
        this.adTitleView = adTitleView;
        this.adVideoLayout = adVideoLayout;
        this.adContainer = adContainer;
        this.actionButton = actionButton;
        this.creativeView = creativeView;
        this.sourceIconView = sourceIconView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    public static ItemDialogTraditionalAdGmBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent) {
        // Inflated without attaching; parent, if non-null, contributes only layout parameters for
        // the CardFrameLayout root.
        View root = inflater.inflate(R.layout.item_dialog_traditional_ad_gm, parent, false);
        int id;
        // Every null check breaks out of this labelled block, so the constructor call at its end
        // is reached only after all sixteen lookups succeed.
        missingId: {
            id = R.id.ad_channel_view;
            AppCompatImageView adChannelView = ViewBindings.findChildViewById(root, id);
            if (adChannelView == null) {
                break missingId;
            }

            id = R.id.ad_clickable_layout;
            FrameLayout adClickableLayout = ViewBindings.findChildViewById(root, id);
            if (adClickableLayout == null) {
                break missingId;
            }

            id = R.id.ad_close_view;
            SkyStateImageView adCloseView = ViewBindings.findChildViewById(root, id);
            if (adCloseView == null) {
                break missingId;
            }

            id = R.id.ad_cover_view;
            SimpleDraweeView adCoverView = ViewBindings.findChildViewById(root, id);
            if (adCoverView == null) {
                break missingId;
            }

            id = R.id.ad_desc_view;
            TextView adDescView = ViewBindings.findChildViewById(root, id);
            if (adDescView == null) {
                break missingId;
            }

            id = R.id.ad_image_view;
            SimpleDraweeView adImageView = ViewBindings.findChildViewById(root, id);
            if (adImageView == null) {
                break missingId;
            }

            id = R.id.ad_info_layout;
            LinearLayout adInfoLayout = ViewBindings.findChildViewById(root, id);
            if (adInfoLayout == null) {
                break missingId;
            }

            id = R.id.ad_media_layout;
            AdMediaFitBox adMediaLayout = ViewBindings.findChildViewById(root, id);
            if (adMediaLayout == null) {
                break missingId;
            }

            id = R.id.ad_reward_enter_text_view;
            SkyStateButton adRewardEnterTextView = ViewBindings.findChildViewById(root, id);
            if (adRewardEnterTextView == null) {
                break missingId;
            }

            id = R.id.ad_shake_view;
            SimpleDraweeView adShakeView = ViewBindings.findChildViewById(root, id);
            if (adShakeView == null) {
                break missingId;
            }

            id = R.id.ad_title_view;
            TextView adTitleView = ViewBindings.findChildViewById(root, id);
            if (adTitleView == null) {
                break missingId;
            }

            id = R.id.ad_video_layout;
            FrameLayout adVideoLayout = ViewBindings.findChildViewById(root, id);
            if (adVideoLayout == null) {
                break missingId;
            }

            // The last four lookups follow the same pattern as the first twelve. The order of
            // lookups decides which id is reported when several views are absent at once.
            id = R.id.ad_container;
            FrameLayout adContainer = ViewBindings.findChildViewById(root, id);
            if (adContainer == null) {
              break missingId;
            }

            id = R.id.action_button;
            TextView actionButton = ViewBindings.findChildViewById(root, id);
            if (actionButton == null) {
              break missingId;
            }

            // findChildViewById is generic, so here its result is inferred as View and accepts
            // whatever element carries this id.
            id = R.id.creative_view;
            View creativeView = ViewBindings.findChildViewById(root, id);
            if (creativeView == null) {
              break missingId;
            }

            id = R.id.source_icon_view;
            ImageView sourceIconView = ViewBindings.findChildViewById(root, id);
            if (sourceIconView == null) {
              break missingId;
            }

            // The cast requires the layout's root element to be a CardFrameLayout. Arguments must
            // follow the constructor order, where several neighbours share a type, such as the
            // three FrameLayouts and the three SimpleDraweeViews.
            return new ItemDialogTraditionalAdGmBinding((CardFrameLayout) root, adChannelView,
                    adClickableLayout, adCloseView, adCoverView, adDescView, adImageView,
                    adInfoLayout, adMediaLayout, adRewardEnterTextView, adShakeView, adTitleView,
                    adVideoLayout, adContainer, actionButton, creativeView, sourceIconView);
        }
        // Example: if ad_cover_view is absent, the channel, clickable-layout and close lookups
        // have passed, id is R.id.ad_cover_view, and the reported name ends in id/ad_cover_view.
        String missingId = root.getResources().getResourceName(id);
        Logger2.i("Missing required view with ID: ".concat(missingId));
        return null;
    }

    /** Callers read adDescView under the name descView. */
    @NonNull
    public TextView getDescView() {
        return adDescView;
    }

    /** Callers read adCloseView under the name closeView. */
    @NonNull
    public SkyStateImageView getCloseView() {
        return adCloseView;
    }

    /** Callers read adTitleView under the name titleView. */
    @NonNull
    public TextView getTitleView() {
        return adTitleView;
    }

    /** Callers read adShakeView under the name shakeView. */
    @NonNull
    public SimpleDraweeView getShakeView() {
        return adShakeView;
    }

    /** Callers read adChannelView under the name channelView. */
    @NonNull
    public AppCompatImageView getChannelView() {
        return adChannelView;
    }

    /** Callers read adChannelView under the name logoView. */
    @NonNull
    public AppCompatImageView getLogoView() {
        // getChannelView and getLogoView return one and the same instance, so any change made
        // through either one shows in both.
        return adChannelView;
    }

    /** Callers read adImageView under the name imageView. */
    @NonNull
    public SimpleDraweeView getImageView() {
        return adImageView;
    }
}
