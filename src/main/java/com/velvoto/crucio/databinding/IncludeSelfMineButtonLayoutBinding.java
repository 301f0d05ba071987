/*
 * Binds the buttons section of the user's own page: entry text views, a special-button flex
 * container, a VIP card with its button, icon and text, and image views for gift, more, edit and
 * share. bind runs twenty lookups under the LinearLayout root in a fixed order and creates the
 * binding only if every one is found. Otherwise it logs the first missing id and returns null.
 * Many alias getters return the same fields, so the field a view is stored in matters more than
 * the name a caller uses.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.flexbox.FlexboxLayout;
import com.velvoto.crucio.R;

import li.etc.skywidget.button.SkyStateButton;
import li.etc.skywidget.button.SkyStateImageView;
import li.etc.skywidget.cardlayout.CardConstraintLayout;

import unnamed.Logger2;

public final class IncludeSelfMineButtonLayoutBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    /**
     * Found under self_ai_gallery_layout and also returned by getAiImageEntrance.
     */
    @NonNull
    public final TextView aiGalleryLayout;

    @NonNull
    public final TextView cardLayout;

    @NonNull
    public final TextView decorationLayout;

    @NonNull
    public final TextView milerexLayout;

    @NonNull
    public final TextView likeLayout;

    @NonNull
    public final TextView momentLayout;

    @NonNull
    public final TextView recruitView;

    @NonNull
    public final TextView roleCardLayout;

    /**
     * FlexboxLayout from self_special_button_layout; both getSelfSpecialButtonLayout and
     * getButtonContainer return this one object.
     */
    @NonNull
    public final FlexboxLayout specialButtonLayout;

    @NonNull
    public final TextView storyReadSettingLayout;

    @NonNull
    public final SkyStateButton vipButton;

    /**
     * Found under self_vip_layout; getSvipLayout returns it too.
     */
    @NonNull
    public final CardConstraintLayout vipLayout;

    /**
     * Found under self_vip_text_view; getSelfVipTitleView and getSvipTitleView both return it.
     */
    @NonNull
    public final TextView vipTextView;

    @NonNull
    public final TextView walletLayout;

    /**
     * SimpleDraweeView from gift_view, one of the ids that lack the self_ prefix.
     */
    @NonNull
    public final SimpleDraweeView giftView;

    @NonNull
    public final AppCompatImageView moreView;

    @NonNull
    public final SkyStateImageView editView;

    @NonNull
    public final AppCompatImageView shareView;

    /**
     * Typed as plain View, so the follow_layout element may be any view class.
     */
    @NonNull
    public final View followLayout;

    /**
     * The parameter order differs from the field order: vipButton, vipIconView and the VIP views
     * come before walletLayout and storyReadSettingLayout. Most parameters are TextView, so
     * passing two of them in swapped positions compiles and silently binds each field to the
     * other's view. Keep bind's call in step with this list.
     */
    private IncludeSelfMineButtonLayoutBinding(@NonNull LinearLayout rootView,
            @NonNull TextView aiGalleryLayout, @NonNull TextView cardLayout,
            @NonNull TextView decorationLayout, @NonNull TextView milerexLayout,
            @NonNull TextView likeLayout, @NonNull TextView momentLayout, @NonNull TextView recruitView,
            @NonNull TextView roleCardLayout, @NonNull FlexboxLayout specialButtonLayout,
            @NonNull SkyStateButton vipButton, @NonNull ImageView vipIconView,
            @NonNull CardConstraintLayout vipLayout, @NonNull TextView vipTextView,
            @NonNull TextView walletLayout, @NonNull TextView storyReadSettingLayout, @NonNull SimpleDraweeView giftView, @NonNull AppCompatImageView moreView, @NonNull SkyStateImageView editView, @NonNull AppCompatImageView shareView, @NonNull View followLayout) {
        this.rootView = rootView;
        this.aiGalleryLayout = aiGalleryLayout;
        this.cardLayout = cardLayout;
        this.decorationLayout = decorationLayout;
        this.milerexLayout = milerexLayout;
        this.likeLayout = likeLayout;
        this.momentLayout = momentLayout;
        this.recruitView = recruitView;
        this.roleCardLayout = roleCardLayout;
        this.specialButtonLayout = specialButtonLayout;
        this.storyReadSettingLayout = storyReadSettingLayout;
        this.vipButton = vipButton;
        this.vipLayout = vipLayout;
        this.vipTextView = vipTextView;
        this.walletLayout = walletLayout;
        this.giftView = giftView;
        this.moreView = moreView;
        this.editView = editView;
        this.shareView = shareView;
        this.followLayout = followLayout;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    /**
     * Callers must check for null. The lookups form one labeled block, and any null breaks
     * straight to the error path, so later ids are never searched after the first miss.
     */
    public static IncludeSelfMineButtonLayoutBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // With both self_card_layout and gift_view missing, only self_card_layout is logged,
            // because it is searched first.
            id = R.id.self_ai_gallery_layout;
            TextView aiGalleryLayout = ViewBindings.findChildViewById(rootView, id);
            if (aiGalleryLayout == null) {
                break missingId;
            }

            id = R.id.self_card_layout;
            TextView cardLayout = ViewBindings.findChildViewById(rootView, id);
            if (cardLayout == null) {
                break missingId;
            }

            id = R.id.self_decoration_layout;
            TextView decorationLayout = ViewBindings.findChildViewById(rootView, id);
            if (decorationLayout == null) {
                break missingId;
            }

            id = R.id.self_milerex_layout;
            TextView milerexLayout = ViewBindings.findChildViewById(rootView, id);
            if (milerexLayout == null) {
                break missingId;
            }

            id = R.id.self_like_layout;
            TextView likeLayout = ViewBindings.findChildViewById(rootView, id);
            if (likeLayout == null) {
                break missingId;
            }

            id = R.id.self_moment_layout;
            TextView momentLayout = ViewBindings.findChildViewById(rootView, id);
            if (momentLayout == null) {
                break missingId;
            }

            id = R.id.self_recruit_view;
            TextView recruitView = ViewBindings.findChildViewById(rootView, id);
            if (recruitView == null) {
                break missingId;
            }

            id = R.id.self_role_card_layout;
            TextView roleCardLayout = ViewBindings.findChildViewById(rootView, id);
            if (roleCardLayout == null) {
                break missingId;
            }

            id = R.id.self_special_button_layout;
            FlexboxLayout specialButtonLayout = ViewBindings.findChildViewById(rootView, id);
            if (specialButtonLayout == null) {
                break missingId;
            }

            id = R.id.self_vip_button;
            SkyStateButton vipButton = ViewBindings.findChildViewById(rootView, id);
            if (vipButton == null) {
                break missingId;
            }

            // bind fails when self_vip_icon is absent, just as it does for any other id in this
            // list.
            id = R.id.self_vip_icon;
            ImageView vipIconView = ViewBindings.findChildViewById(rootView, id);
            if (vipIconView == null) {
                break missingId;
            }

            id = R.id.self_vip_layout;
            CardConstraintLayout vipLayout = ViewBindings.findChildViewById(rootView, id);
            if (vipLayout == null) {
                break missingId;
            }

            id = R.id.self_vip_text_view;
            TextView vipTextView = ViewBindings.findChildViewById(rootView, id);
            if (vipTextView == null) {
                break missingId;
            }

            id = R.id.self_wallet_layout;
            TextView walletLayout = ViewBindings.findChildViewById(rootView, id);
            if (walletLayout == null) {
                break missingId;
            }

            id = R.id.story_read_setting_layout;
            TextView storyReadSettingLayout = ViewBindings.findChildViewById(rootView, id);
            if (storyReadSettingLayout == null) {
                break missingId;
            }

            // Ids from here on have no self_ prefix; they are searched under the same root as the
            // ones above.
            id = R.id.gift_view;
            SimpleDraweeView giftView = ViewBindings.findChildViewById(rootView, id);
            if (giftView == null) {
                break missingId;
            }

            id = R.id.more_view;
            AppCompatImageView moreView = ViewBindings.findChildViewById(rootView, id);
            if (moreView == null) {
                break missingId;
            }

            id = R.id.edit_view;
            SkyStateImageView editView = ViewBindings.findChildViewById(rootView, id);
            if (editView == null) {
                break missingId;
            }

            id = R.id.share_view;
            AppCompatImageView shareView = ViewBindings.findChildViewById(rootView, id);
            if (shareView == null) {
                break missingId;
            }

            // The last lookup, so a layout missing only follow_layout still runs all nineteen
            // earlier searches before failing.
            id = R.id.follow_layout;
            View followLayout = ViewBindings.findChildViewById(rootView, id);
            if (followLayout == null) {
              break missingId;
            }

            // rootView is cast to LinearLayout here, so a root of another class throws
            // ClassCastException even when every child is present.
            return new IncludeSelfMineButtonLayoutBinding((LinearLayout) rootView, aiGalleryLayout, cardLayout,
                    decorationLayout, milerexLayout, likeLayout, momentLayout, recruitView, roleCardLayout,
                    specialButtonLayout, vipButton, vipIconView, vipLayout, vipTextView, walletLayout,
                    storyReadSettingLayout, giftView, moreView, editView, shareView, followLayout);
        }
        // id holds the lookup that returned null, since each step assigns it before searching.
        String missingId = rootView.getResources().getResourceName(id);
        Logger2.error("Missing required view with ID: ".concat(missingId));
        return null;
    }

    /** Callers read specialButtonLayout under the name selfSpecialButtonLayout. */
    @NonNull
    public FlexboxLayout getSelfSpecialButtonLayout() {
        return specialButtonLayout;
    }

    /** Callers read likeLayout under the name selfLikeButton. */
    @NonNull
    public TextView getSelfLikeButton() {
        return likeLayout;
    }

    /** Callers read momentLayout under the name selfMomentButton. */
    @NonNull
    public TextView getSelfMomentButton() {
        return momentLayout;
    }

    /** Callers read walletLayout under the name selfWalletButton. */
    @NonNull
    public TextView getSelfWalletButton() {
        return walletLayout;
    }

    /** Callers read cardLayout under the name selfCardButton. */
    @NonNull
    public TextView getSelfCardButton() {
        return cardLayout;
    }

    /** Callers read decorationLayout under the name selfDecorationButton. */
    @NonNull
    public TextView getSelfDecorationButton() {
        return decorationLayout;
    }

    /** Callers read milerexLayout under the name selfMilerexButton. */
    @NonNull
    public TextView getSelfMilerexButton() {
        return milerexLayout;
    }

    /** Callers read storyReadSettingLayout under the name readSettingButton. */
    @NonNull
    public TextView getReadSettingButton() {
        return storyReadSettingLayout;
    }

    /** Callers read vipTextView under the name selfVipTitleView. */
    @NonNull
    public TextView getSelfVipTitleView() {
        return vipTextView;
    }

    /** Callers read vipLayout under the name svipLayout. */
    @NonNull
    public CardConstraintLayout getSvipLayout() {
        return vipLayout;
    }

    /** Callers read vipTextView under the name svipTitleView. */
    @NonNull
    public TextView getSvipTitleView() {
        // Same object as getSelfVipTitleView returns, so text set through either name appears in
        // the one view.
        return vipTextView;
    }

    /** Callers read vipButton under the name svipTagButton. */
    @NonNull
    public SkyStateButton getSvipTagButton() {
        // Returns vipButton, the SkyStateButton found under self_vip_button.
        return vipButton;
    }

    /** Callers read specialButtonLayout under the name buttonContainer. */
    @NonNull
    public FlexboxLayout getButtonContainer() {
        // Same object as getSelfSpecialButtonLayout returns.
        return specialButtonLayout;
    }

    /** Callers read aiGalleryLayout under the name aiImageEntrance. */
    @NonNull
    public TextView getAiImageEntrance() {
        return aiGalleryLayout;
    }
}
