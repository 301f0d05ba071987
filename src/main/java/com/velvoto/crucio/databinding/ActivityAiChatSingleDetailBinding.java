/*
 * Binds the AI single chat detail screen under a FrameLayout root. bind checks thirteen children
 * one by one in a fixed order, binding the menu and send bar includes from their containers along
 * the way, then looks up six more views together and picks the first missing one of those to
 * report. Any missing child sends its resource name to Logger2.error and returns null; otherwise
 * one object holds the root, sixteen child views and three nested bindings, the toolbar include
 * bound last.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvoto.crucio.R;
import com.velvoto.crucio.ui.emptyview.EmptyView;
import com.velvoto.crucio.ui.recyclerview.AiChatRecyclerView;

import li.etc.media.exoplayer.video.SimpleVideoPlayerView;
import li.etc.skywidget.button.SkyStateButton;
import li.etc.skywidget.button.SkyStateImageView;

import unnamed.Logger2;

public final class ActivityAiChatSingleDetailBinding implements ViewBinding {
    public final SimpleDraweeView backgroundView;
    public final View bottomMaskView;
    public final FragmentContainerView childFragmentContainer;
    public final SkyStateButton cleanScreenCloseView;
    public final FrameLayout cleanScreenLayout;
    public final SkyStateImageView cleanScreenPlayVideoView;
    /**
     * Cast to ConstraintLayout in bind, so a content_layout child of another type throws
     * ClassCastException there instead of returning null.
     */
    public final ConstraintLayout contentLayout;
    public final EmptyView emptyView;
    public final IncludeAiChatSingleDetailMenubarBinding menubar;
    public final SimpleVideoPlayerView playerView;
    public final AiChatRecyclerView recyclerView;
    public final FrameLayout rootView;
    public final IncludeAiChatSingleDetailSendbarBinding sendbar;
    public final IncludeAiChatSingleDetailToolbarBinding toolbar;
    /**
     * The six View fields from here on are looked up in bind without an early exit and checked
     * together just before construction; all six must be present.
     */
    public final View headerBackgroundLayout;
    public final View scrollUp;
    public final View followButton;
    public final View bottom;
    public final View statusBarHeightLayout;
    public final View bottomLayout;

    /**
     * Argument order follows bind's lookup order with the root first, and each argument is stored
     * unchanged.
     */
    private ActivityAiChatSingleDetailBinding(FrameLayout frameLayout, SimpleDraweeView simpleDraweeView, View view, FragmentContainerView fragmentContainerView, SkyStateButton skyStateButton, FrameLayout frameLayout2, SkyStateImageView skyStateImageView, ConstraintLayout constraintLayout, EmptyView emptyView2, IncludeAiChatSingleDetailMenubarBinding includeAiChatSingleDetailMenubarBinding, SimpleVideoPlayerView simpleVideoPlayerView, AiChatRecyclerView aiChatRecyclerView, IncludeAiChatSingleDetailSendbarBinding includeAiChatSingleDetailSendbarBinding, IncludeAiChatSingleDetailToolbarBinding includeAiChatSingleDetailToolbarBinding, View headerBackgroundLayout, View scrollUp, View followButton, View bottom, View statusBarHeightLayout, View bottomLayout) {
        this.rootView = frameLayout;
        this.backgroundView = simpleDraweeView;
        this.bottomMaskView = view;
        this.childFragmentContainer = fragmentContainerView;
        this.cleanScreenCloseView = skyStateButton;
        this.cleanScreenLayout = frameLayout2;
        this.cleanScreenPlayVideoView = skyStateImageView;
        this.contentLayout = constraintLayout;
        this.emptyView = emptyView2;
        this.menubar = includeAiChatSingleDetailMenubarBinding;
        this.playerView = simpleVideoPlayerView;
        this.recyclerView = aiChatRecyclerView;
        this.sendbar = includeAiChatSingleDetailSendbarBinding;
        this.toolbar = includeAiChatSingleDetailToolbarBinding;
        this.headerBackgroundLayout = headerBackgroundLayout;
        this.scrollUp = scrollUp;
        this.followButton = followButton;
        this.bottom = bottom;
        this.statusBarHeightLayout = statusBarHeightLayout;
        this.bottomLayout = bottomLayout;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }

    public static ActivityAiChatSingleDetailBinding bind(View view) {
        // i is set before each of the first thirteen lookups, so a failure there leaves i on the
        // missing child's ID and skips every later lookup.
        int i = R.id.background_view;
        SimpleDraweeView simpleDraweeView = (SimpleDraweeView) ViewBindings.findChildViewById(view, R.id.background_view);
        if (simpleDraweeView != null) {
            i = R.id.bottom_mask_view;
            // bottom_mask_view is fetched as plain View, so any view type passes; the other early
            // children are cast to their concrete types.
            View bottomMask = ViewBindings.findChildViewById(view, R.id.bottom_mask_view);
            if (bottomMask != null) {
                i = R.id.child_fragment_container;
                FragmentContainerView fragmentContainerView = (FragmentContainerView) ViewBindings.findChildViewById(view, R.id.child_fragment_container);
                if (fragmentContainerView != null) {
                    i = R.id.clean_screen_close_view;
                    SkyStateButton skyStateButton = (SkyStateButton) ViewBindings.findChildViewById(view, R.id.clean_screen_close_view);
                    if (skyStateButton != null) {
                        i = R.id.clean_screen_layout;
                        // This local FrameLayout is the clean screen child, distinct from the root
                        // FrameLayout cast when the binding is built.
                        FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(view, R.id.clean_screen_layout);
                        if (frameLayout != null) {
                            i = R.id.clean_screen_play_video_view;
                            SkyStateImageView skyStateImageView = (SkyStateImageView) ViewBindings.findChildViewById(view, R.id.clean_screen_play_video_view);
                            if (skyStateImageView != null) {
                                i = R.id.content_layout;
                                ConstraintLayout constraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, R.id.content_layout);
                                if (constraintLayout != null) {
                                    i = R.id.empty_view;
                                    EmptyView emptyView2 = (EmptyView) ViewBindings.findChildViewById(view, R.id.empty_view);
                                    if (emptyView2 != null) {
                                        i = R.id.menu_layout;
                                        View menuLayout = ViewBindings.findChildViewById(view, R.id.menu_layout);
                                        if (menuLayout != null) {
                                            // The menubar include binds as soon as menu_layout is
                                            // found, before later children are checked; a later
                                            // failure discards it with the null return.
                                            IncludeAiChatSingleDetailMenubarBinding menubar = IncludeAiChatSingleDetailMenubarBinding.bind(menuLayout);
                                            i = R.id.player_view;
                                            SimpleVideoPlayerView simpleVideoPlayerView = (SimpleVideoPlayerView) ViewBindings.findChildViewById(view, R.id.player_view);
                                            if (simpleVideoPlayerView != null) {
                                                i = R.id.recycler_view;
                                                AiChatRecyclerView aiChatRecyclerView = (AiChatRecyclerView) ViewBindings.findChildViewById(view, R.id.recycler_view);
                                                if (aiChatRecyclerView != null) {
                                                    i = R.id.sendbar_layout;
                                                    View sendbarLayout = ViewBindings.findChildViewById(view, R.id.sendbar_layout);
                                                    if (sendbarLayout != null) {
                                                        // The send bar include binds the same way from
                                                        // sendbar_layout, ahead of the remaining checks.
                                                        IncludeAiChatSingleDetailSendbarBinding sendbar = IncludeAiChatSingleDetailSendbarBinding.bind(sendbarLayout);
                                                        i = R.id.toolbar_layout;
                                                        View toolbarLayout = ViewBindings.findChildViewById(view, R.id.toolbar_layout);
                                                        if (toolbarLayout != null) {
                                                            // These six lookups run once toolbar_layout exists,
                                                            // with no check between them, so all six are read
                                                            // even when the first is missing.
                                                            View headerBackgroundLayout = ViewBindings.findChildViewById(view, R.id.header_background_layout);
                                                            View scrollUp = ViewBindings.findChildViewById(view, R.id.scroll_up);
                                                            View followButton = ViewBindings.findChildViewById(view, R.id.follow_button);
                                                            View bottom = ViewBindings.findChildViewById(view, R.id.bottom);
                                                            View statusBarHeightLayout = ViewBindings.findChildViewById(view, R.id.status_bar_height_layout);
                                                            View bottomLayout = ViewBindings.findChildViewById(view, R.id.bottom_layout);
                                                            // The chain tests the six results in lookup order
                                                            // and keeps the first null's ID; if only
                                                            // bottomLayout is null it falls through to
                                                            // bottom_layout. Example: with scrollUp and bottom
                                                            // both null, i becomes scroll_up and that name is
                                                            // reported. When all six exist, the next check
                                                            // returns the binding and the report is not reached.
                                                            i = headerBackgroundLayout == null ? R.id.header_background_layout
                                                                    : scrollUp == null ? R.id.scroll_up
                                                                    : followButton == null ? R.id.follow_button
                                                                    : bottom == null ? R.id.bottom
                                                                    : statusBarHeightLayout == null ? R.id.status_bar_height_layout
                                                                    : R.id.bottom_layout;
                                                            // Only this check decides success for the six views;
                                                            // the chain above only picks the ID to report.
                                                            if (headerBackgroundLayout != null && scrollUp != null && followButton != null && bottom != null && statusBarHeightLayout != null && bottomLayout != null) {
                                                                // The toolbar include binds only here, after all
                                                                // nineteen child lookups have succeeded.
                                                                return new ActivityAiChatSingleDetailBinding((FrameLayout) view, simpleDraweeView, bottomMask, fragmentContainerView, skyStateButton, frameLayout, skyStateImageView, constraintLayout, emptyView2, menubar, simpleVideoPlayerView, aiChatRecyclerView, sendbar, IncludeAiChatSingleDetailToolbarBinding.bind(toolbarLayout), headerBackgroundLayout, scrollUp, followButton, bottom, statusBarHeightLayout, bottomLayout);
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Every path reaching here leaves i on the first missing child's ID: either the last ID
        // set in the nested chain or the one the chain of conditions picked.
        Logger2.error("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
        return null;
    }
}
