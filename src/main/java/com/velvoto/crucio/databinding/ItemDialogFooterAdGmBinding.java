/*
 * Inflates the item_dialog_footer_ad_gm layout and binds nine views found beneath its FrameLayout
 * root as public final fields. inflate looks the ids up in a fixed order inside a labeled block
 * and leaves at the first missing one, reporting its resource name. Otherwise it hands every view
 * to the private constructor in lookup order. The class has no overload that attaches to a parent,
 * so callers add the root to a container themselves. Three getters return existing fields under
 * shorter names.
 */
package com.velvoto.crucio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvoto.crucio.R;

import li.etc.skywidget.button.SkyStateImageView;
import li.etc.skywidget.cardlayout.CardFrameLayout;

import unnamed.Logger2;

public final class ItemDialogFooterAdGmBinding implements ViewBinding {
    public final FrameLayout rootView;

    public final AppCompatImageView adChannelView;

    public final LinearLayout adClickableLayout;

    public final SkyStateImageView adCloseView;

    public final CardFrameLayout adContainerLayout;

    public final TextView adDescView;

    public final SimpleDraweeView adImageView;

    public final SimpleDraweeView adShakeView;

    public final FrameLayout adVideoLayout;

    public final ImageView allowanceIncentiveView;

    /**
     * Assigns each argument with no checks. inflate, its only caller, passes only views it has
     * already found.
     */
    private ItemDialogFooterAdGmBinding(FrameLayout rootView, AppCompatImageView adChannelView,
            LinearLayout adClickableLayout, SkyStateImageView adCloseView, CardFrameLayout adContainerLayout,
            TextView adDescView, SimpleDraweeView adImageView, SimpleDraweeView adShakeView,
            FrameLayout adVideoLayout, ImageView allowanceIncentiveView) {
        this.rootView = rootView;
        this.adChannelView = adChannelView;
        this.adClickableLayout = adClickableLayout;
        this.adCloseView = adCloseView;
        this.adContainerLayout = adContainerLayout;
        this.adDescView = adDescView;
        this.adImageView = adImageView;
        this.adShakeView = adShakeView;
        this.adVideoLayout = adVideoLayout;
        this.allowanceIncentiveView = allowanceIncentiveView;
    }

    /**
     * Inflates unattached, with viewGroup as the prospective parent so that a non-null viewGroup
     * supplies the layout params. The root is never added to viewGroup here.
     */
    public static ItemDialogFooterAdGmBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        View root = layoutInflater.inflate(R.layout.item_dialog_footer_ad_gm, viewGroup, false);

        // i tracks the id being looked up, and after a break it still holds the first missing id.
        // For example, if ad_close_view is absent, i equals R.id.ad_close_view and the six later
        // lookups never run.
        int i = R.id.ad_channel_view;
        missingId:
        {
            AppCompatImageView appCompatImageView = (AppCompatImageView) ViewBindings.findChildViewById(root, i);

            if (appCompatImageView == null) {
                break missingId;
            }

            i = R.id.ad_clickable_layout;
            LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(root, i);

            if (linearLayout == null) {
                break missingId;
            }

            i = R.id.ad_close_view;
            SkyStateImageView skyStateImageView = (SkyStateImageView) ViewBindings.findChildViewById(root, i);

            if (skyStateImageView == null) {
                break missingId;
            }

            i = R.id.ad_container_layout;
            CardFrameLayout cardFrameLayout = (CardFrameLayout) ViewBindings.findChildViewById(root, i);

            if (cardFrameLayout == null) {
                break missingId;
            }

            i = R.id.ad_desc_view;
            TextView textView = ((TextView) ViewBindings.findChildViewById(root, i));

            if (textView == null) {
                break missingId;
            }

            i = R.id.ad_image_view;
            SimpleDraweeView simpleDraweeView = (SimpleDraweeView) ViewBindings.findChildViewById(root, i);

            if (simpleDraweeView == null) {
                break missingId;
            }

            i = R.id.ad_shake_view;
            SimpleDraweeView simpleDraweeView2 = (SimpleDraweeView) ViewBindings.findChildViewById(root, i);

            if (simpleDraweeView2 == null) {
                break missingId;
            }

            i = R.id.ad_video_layout;
            FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(root, i);

            if (frameLayout == null) {
                break missingId;
            }

            i = R.id.allowance_incentive_view;
            ImageView imageView = (ImageView) ViewBindings.findChildViewById(root, i);

            if (imageView == null) {
                break missingId;
            }

            // The root is cast to FrameLayout only after all nine lookups succeed. The argument
            // order mirrors the constructor's parameters, and adImageView and adShakeView are both
            // SimpleDraweeViews, so swapping them would still compile but would bind each field to
            // the other view.
            return new ItemDialogFooterAdGmBinding((FrameLayout) root, appCompatImageView, linearLayout, skyStateImageView, cardFrameLayout, textView, simpleDraweeView, simpleDraweeView2, frameLayout, imageView);
        }

        // Reached only through a break; the message ends with the resource name from
        // getResourceName. The return null gives this path a value should Logger2.throwNpe return.
        Logger2.throwNpe("Missing required view with ID: ".concat(root.getResources().getResourceName(i)));
        return null;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }

    /** Callers read adShakeView under the name shakeView. */
    public SimpleDraweeView getShakeView() {
        return adShakeView;
    }

    /** Callers read adChannelView under the name channelView. */
    public AppCompatImageView getChannelView() {
        return adChannelView;
    }

    /** Callers read allowanceIncentiveView under the name incentiveView. */
    public ImageView getIncentiveView() {
        return allowanceIncentiveView;
    }
}
