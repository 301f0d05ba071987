/*
 * Inflates the item_self_milerex_page layout and exposes its card root and ten required children,
 * including drawee images, state buttons, a styled pay button and an image view, as final fields.
 * The two-argument inflate looks up each child by ID in a fixed order and builds the binding only
 * when every lookup succeeds. On the first missing ID it logs that resource's name and returns
 * null. The three-argument inflate calls it and can then add the root to parent. Several getters
 * return existing fields under other names, and two of them return the same time button.
 */
package com.velvoto.crucio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvoto.crucio.R;
import com.velvoto.theme.button.AppStyleButton;

import li.etc.skywidget.button.SkyStateButton;
import li.etc.skywidget.cardlayout.CardFrameLayout;

import unnamed.Logger2;

/**
 * Binds item_self_milerex_page. Unlike the decoration items, its root is a CardFrameLayout and it
 * holds nine child views.
 */
public final class ItemSelfMilerexPageBinding implements ViewBinding {
    /**
     * Returned by getRoot; inflate casts the layout's top view to CardFrameLayout, so a different
     * root type throws ClassCastException.
     */
    @NonNull
    public final CardFrameLayout rootView;

    @NonNull
    public final SimpleDraweeView avatarView;

    @NonNull
    public final SimpleDraweeView backgroundView;

    @NonNull
    public final SkyStateButton dressUpView;

    @NonNull
    public final SimpleDraweeView milerexBadgeView;

    @NonNull
    public final SkyStateButton milerexNumberView;

    @NonNull
    public final SkyStateButton nameView;

    @NonNull
    public final AppStyleButton payView;

    @NonNull
    public final SkyStateButton stateView;

    @NonNull
    public final SkyStateButton timeView;

    @NonNull
    public final AppCompatImageView moreView;

    /**
     * Private so instances come only from inflate, which passes the ten children in the order they
     * were looked up.
     */
    private ItemSelfMilerexPageBinding(@NonNull CardFrameLayout rootView,
                                        @NonNull SimpleDraweeView avatarView, @NonNull SimpleDraweeView backgroundView,
                                        @NonNull SkyStateButton dressUpView, @NonNull SimpleDraweeView milerexBadgeView,
                                        @NonNull SkyStateButton milerexNumberView, @NonNull SkyStateButton nameView,
                                        @NonNull AppStyleButton payView, @NonNull SkyStateButton stateView,
                                        @NonNull SkyStateButton timeView, @NonNull AppCompatImageView moreView) {
        this.rootView = rootView;
        this.avatarView = avatarView;
        this.backgroundView = backgroundView;
        this.dressUpView = dressUpView;
        this.milerexBadgeView = milerexBadgeView;
        this.milerexNumberView = milerexNumberView;
        this.nameView = nameView;
        this.payView = payView;
        this.stateView = stateView;
        this.timeView = timeView;
        this.moreView = moreView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    public static ItemSelfMilerexPageBinding inflate(@NonNull LayoutInflater inflater,
                                                      @Nullable ViewGroup parent) {
        // attachToRoot is false, so parent, when given, only supplies the root's layout params and
        // gains no child here.
        View root = inflater.inflate(R.layout.item_self_milerex_page, parent, false);
        int id;
        // Lookups run from avatar_view to more_view, and a break leaves id at the first ID that
        // was not found. For example, if pay_view is absent, the six earlier views have been
        // found, id equals R.id.pay_view, and state_view, time_view and more_view are never
        // searched.
        missingId: {
            id = R.id.avatar_view;
            SimpleDraweeView avatarView = ViewBindings.findChildViewById(root, id);
            if (avatarView == null) {
                break missingId;
            }

            id = R.id.background_view;
            SimpleDraweeView backgroundView = ViewBindings.findChildViewById(root, id);
            if (backgroundView == null) {
                break missingId;
            }

            id = R.id.dress_up_view;
            SkyStateButton dressUpView = ViewBindings.findChildViewById(root, id);
            if (dressUpView == null) {
                break missingId;
            }

            id = R.id.milerex_badge_view;
            SimpleDraweeView milerexBadgeView = ViewBindings.findChildViewById(root, id);
            if (milerexBadgeView == null) {
                break missingId;
            }

            id = R.id.milerex_number_view;
            SkyStateButton milerexNumberView = ViewBindings.findChildViewById(root, id);
            if (milerexNumberView == null) {
                break missingId;
            }

            id = R.id.name_view;
            SkyStateButton nameView = ViewBindings.findChildViewById(root, id);
            if (nameView == null) {
                break missingId;
            }

            id = R.id.pay_view;
            AppStyleButton payView = ViewBindings.findChildViewById(root, id);
            if (payView == null) {
                break missingId;
            }

            id = R.id.state_view;
            SkyStateButton stateView = ViewBindings.findChildViewById(root, id);
            if (stateView == null) {
                break missingId;
            }

            id = R.id.time_view;
            SkyStateButton timeView = ViewBindings.findChildViewById(root, id);
            if (timeView == null) {
                break missingId;
            }

            id = R.id.more_view;
            AppCompatImageView moreView = ViewBindings.findChildViewById(root, id);
            if (moreView == null) {
                break missingId;
            }

            // Reached only when all ten lookups returned non-null views, so every @NonNull field
            // is filled.
            return new ItemSelfMilerexPageBinding((CardFrameLayout) root, avatarView, backgroundView,
                    dressUpView, milerexBadgeView, milerexNumberView, nameView, payView, stateView,
                    timeView, moreView);
        }
        // getResourceName turns the ID into a package:id/entry string so the log names the missing
        // child.
        String missingId = root.getResources().getResourceName(id);
        Logger2.i("Missing required view with ID: ".concat(missingId));
        return null;
    }

    @NonNull
    public static ItemSelfMilerexPageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        ItemSelfMilerexPageBinding binding = inflate(inflater, parent);
        // Attaching is done after inflation and only on request; the root keeps the layout params
        // derived from parent.
        if (attachToParent) {
            parent.addView(binding.getRoot());
        }
        return binding;
    }

    /** Callers read backgroundView under the name backgroundImageView. */
    @NonNull
    public SimpleDraweeView getBackgroundImageView() {
        // The same object as backgroundView, so images set under either name load into one view.
        return backgroundView;
    }

    /** Callers read timeView under the name expireTimeView. */
    @NonNull
    public SkyStateButton getExpireTimeView() {
        // Returns timeView, the same object getPayTimeView returns, so text set for the expire
        // time and for the pay time lands on one button and the later write wins.
        return timeView;
    }

    /** Callers read milerexNumberView under the name memberNumberView. */
    @NonNull
    public SkyStateButton getMemberNumberView() {
        // The same object as milerexNumberView, so state or text changes through either name reach
        // one button.
        return milerexNumberView;
    }

    /** Callers read payView under the name joinView. */
    @NonNull
    public AppStyleButton getJoinView() {
        // Returns payView itself, so listeners or text set under joinView affect the pay button.
        return payView;
    }

    /** Callers read timeView under the name payTimeView. */
    @NonNull
    public SkyStateButton getPayTimeView() {
        // Returns the shared timeView; writing the pay time replaces whatever expire time was
        // shown there.
        return timeView;
    }
}
