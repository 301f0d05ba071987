/*
 * Binds an account settings screen with a FrameLayout root: a toolbar, an avatar, a delete-account
 * text, four FrameLayout rows for mobile, qq, weixin and verify status, CyveNia texts for those
 * rows and the invite code, and a LinearLayout content area. bind finds all thirteen children by
 * id in a fixed order and passes them to the private constructor. On the first missing id it logs
 * its resource name and returns null. The getters re-expose the fields under other names, and
 * accountSuicideView is reachable through two of them.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.appbar.MaterialToolbar;
import com.velvoto.crucio.R;

import li.etc.skywidget.button.CyveNia;

import unnamed.Logger2;

public final class FragmentAccountSettingBinding implements ViewBinding {
    /**
     * The view passed to bind, cast to FrameLayout; the same object getRoot returns.
     */
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final TextView accountSuicideView;

    @NonNull
    public final SimpleDraweeView avatarView;

    /**
     * bindMobile, bindQq, bindVerifyStatus and bindWeixin share the FrameLayout type, so passing
     * one in another's constructor slot would still compile.
     */
    @NonNull
    public final FrameLayout bindMobile;

    @NonNull
    public final FrameLayout bindQq;

    @NonNull
    public final FrameLayout bindVerifyStatus;

    @NonNull
    public final FrameLayout bindWeixin;

    @NonNull
    public final CyveNia mobileTextView;

    @NonNull
    public final CyveNia qqTextView;

    @NonNull
    public final MaterialToolbar toolbar;

    @NonNull
    public final CyveNia userInviteCodeView;

    @NonNull
    public final CyveNia verifyStatusView;

    @NonNull
    public final CyveNia weixinTextView;

    /**
     * Typed LinearLayout here, unlike the plain View contentLayout in the other bindings, so
     * layout methods need no cast.
     */
    @NonNull
    public final LinearLayout contentLayout;

    /**
     * Parameters follow bind's lookup order exactly, with the toolbar between qqTextView and
     * userInviteCodeView. Keeping the two in step matters because several adjacent parameters
     * share a type.
     */
    private FragmentAccountSettingBinding(@NonNull FrameLayout rootView,
            @NonNull TextView accountSuicideView, @NonNull SimpleDraweeView avatarView,
            @NonNull FrameLayout bindMobile, @NonNull FrameLayout bindQq,
            @NonNull FrameLayout bindVerifyStatus, @NonNull FrameLayout bindWeixin,
            @NonNull CyveNia mobileTextView, @NonNull CyveNia qqTextView,
            @NonNull MaterialToolbar toolbar, @NonNull CyveNia userInviteCodeView,
            @NonNull CyveNia verifyStatusView, @NonNull CyveNia weixinTextView, @NonNull LinearLayout contentLayout) {
        this.rootView = rootView;
        this.accountSuicideView = accountSuicideView;
        this.avatarView = avatarView;
        this.bindMobile = bindMobile;
        this.bindQq = bindQq;
        this.bindVerifyStatus = bindVerifyStatus;
        this.bindWeixin = bindWeixin;
        this.mobileTextView = mobileTextView;
        this.qqTextView = qqTextView;
        this.toolbar = toolbar;
        this.userInviteCodeView = userInviteCodeView;
        this.verifyStatusView = verifyStatusView;
        this.weixinTextView = weixinTextView;
        this.contentLayout = contentLayout;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    /**
     * rootView must be a FrameLayout; the cast happens only after all thirteen lookups succeed, so
     * a missing child returns null before a wrong root could throw ClassCastException.
     */
    public static FragmentAccountSettingBinding bind(@NonNull View rootView) {
        // Each lookup leaves the block on the first missing view, keeping its id for the report.
        int id;
        missingId: {
            // The id here is R.id.account_suicide while the field is accountSuicideView, so a miss
            // is logged as id/account_suicide.
            id = R.id.account_suicide;
            TextView accountSuicideView = ViewBindings.findChildViewById(rootView, id);
            if (accountSuicideView == null) {
                break missingId;
            }

            id = R.id.avatar_view;
            SimpleDraweeView avatarView = ViewBindings.findChildViewById(rootView, id);
            if (avatarView == null) {
                break missingId;
            }

            id = R.id.bind_mobile;
            FrameLayout bindMobile = ViewBindings.findChildViewById(rootView, id);
            if (bindMobile == null) {
                break missingId;
            }

            id = R.id.bind_qq;
            FrameLayout bindQq = ViewBindings.findChildViewById(rootView, id);
            // Example: if bind_qq is absent, account_suicide, avatar_view and bind_mobile pass,
            // this check breaks with id holding R.id.bind_qq, and nothing after it is looked up.
            if (bindQq == null) {
                break missingId;
            }

            id = R.id.bind_verify_status;
            FrameLayout bindVerifyStatus = ViewBindings.findChildViewById(rootView, id);
            if (bindVerifyStatus == null) {
                break missingId;
            }

            id = R.id.bind_weixin;
            FrameLayout bindWeixin = ViewBindings.findChildViewById(rootView, id);
            if (bindWeixin == null) {
                break missingId;
            }

            // The text views for mobile, qq, invite code, verify status and weixin are all
            // CyveNia, separate from their FrameLayout rows above.
            id = R.id.mobile_text_view;
            CyveNia mobileTextView = ViewBindings.findChildViewById(rootView, id);
            if (mobileTextView == null) {
                break missingId;
            }

            id = R.id.qq_text_view;
            CyveNia qqTextView = ViewBindings.findChildViewById(rootView, id);
            if (qqTextView == null) {
                break missingId;
            }

            id = R.id.toolbar;
            MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.user_invite_code_view;
            CyveNia userInviteCodeView = ViewBindings.findChildViewById(rootView, id);
            if (userInviteCodeView == null) {
                break missingId;
            }

            id = R.id.verify_status_view;
            CyveNia verifyStatusView = ViewBindings.findChildViewById(rootView, id);
            if (verifyStatusView == null) {
                break missingId;
            }

            id = R.id.weixin_text_view;
            CyveNia weixinTextView = ViewBindings.findChildViewById(rootView, id);
            if (weixinTextView == null) {
                break missingId;
            }

            id = R.id.content_layout;
            // contentLayout is cast to LinearLayout by the unchecked generic call; another layout
            // class under this id throws ClassCastException rather than returning null.
            LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            return new FragmentAccountSettingBinding((FrameLayout) rootView, accountSuicideView,
                    avatarView, bindMobile, bindQq, bindVerifyStatus, bindWeixin, mobileTextView,
                    qqTextView, toolbar, userInviteCodeView, verifyStatusView, weixinTextView, contentLayout);
        }
        // getResourceName yields package:type/entry, so the log ends with id/ and the entry name
        // of the first missing view.
        String missingId = rootView.getResources().getResourceName(id);
        Logger2.error("Missing required view with ID: ".concat(missingId));
        // Callers must null-check; no exception marks the missing view.
        return null;
    }

    /** Callers read avatarView under the name avatar. */
    @NonNull
    public SimpleDraweeView getAvatar() {
        // Each getter returns the field object itself, so changes made through a getter and
        // through the public field hit the same view.
        return avatarView;
    }

    /** Callers read accountSuicideView under the name accountSuicide. */
    @NonNull
    public TextView getAccountSuicide() {
        return accountSuicideView;
    }

    /** Callers read userInviteCodeView under the name inviteCodeText. */
    @NonNull
    public CyveNia getInviteCodeText() {
        return userInviteCodeView;
    }

    /** Callers read bindMobile under the name mobileRow. */
    @NonNull
    public FrameLayout getMobileRow() {
        return bindMobile;
    }

    /** Callers read bindQq under the name qqRow. */
    @NonNull
    public FrameLayout getQqRow() {
        return bindQq;
    }

    /** Callers read bindWeixin under the name weixinRow. */
    @NonNull
    public FrameLayout getWeixinRow() {
        return bindWeixin;
    }

    /** Callers read accountSuicideView under the name deleteAccountText. */
    @NonNull
    public TextView getDeleteAccountText() {
        // The same instance getAccountSuicide returns.
        return accountSuicideView;
    }

    /** Callers read bindVerifyStatus under the name verificationRow. */
    @NonNull
    public FrameLayout getVerificationRow() {
        // The row container, a different object from verifyStatusView, which
        // getVerificationStatusText returns.
        return bindVerifyStatus;
    }

    /** Callers read verifyStatusView under the name verificationStatusText. */
    @NonNull
    public CyveNia getVerificationStatusText() {
        return verifyStatusView;
    }

    /** Callers read mobileTextView under the name mobileText. */
    @NonNull
    public CyveNia getMobileText() {
        return mobileTextView;
    }

    /** Callers read qqTextView under the name qqText. */
    @NonNull
    public CyveNia getQqText() {
        return qqTextView;
    }

    /** Callers read weixinTextView under the name weixinText. */
    @NonNull
    public CyveNia getWeixinText() {
        // Returns weixinTextView, not the bindWeixin row that getWeixinRow returns.
        return weixinTextView;
    }
}
