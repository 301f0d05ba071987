/*
 * Binds the AI group chat detail screen under a FrameLayout root. bind walks eleven child IDs in a
 * fixed order, turning menu_layout, sendbar_layout and toolbar_layout into nested include
 * bindings, and either builds one object holding the background, mask, empty view, recycler view,
 * nested bars and bottom bar, or passes the first missing ID's resource name to Logger2.error and
 * returns null. getToolbarLayout exposes the toolbar binding under a second name.
 */
package com.velvoto.crucio.databinding;

import androidx.annotation.NonNull;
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

import unnamed.Logger2;

public final class ActivityAiChatGroupDetailBinding implements ViewBinding {
    public final SimpleDraweeView backgroundView;
    public final View bottomMaskView;
    public final EmptyView emptyView;
    /**
     * Nested binding over the menu_layout child, created through the include's own bind.
     */
    public final IncludeAiChatGroupDetailMenubarBinding menubar;
    public final AiChatRecyclerView recyclerView;
    public final FrameLayout rootView;
    public final IncludeAiChatGroupDetailSendbarBinding sendbar;

    /**
     * Required like every other child, and the last ID bind checks.
     */
    @NonNull
    public final View bottomBar;
    public final IncludeAiChatGroupDetailToolbarBinding toolbar;

    private ActivityAiChatGroupDetailBinding(FrameLayout frameLayout, SimpleDraweeView simpleDraweeView, View view, FragmentContainerView fragmentContainerView, ConstraintLayout constraintLayout, EmptyView emptyView2, IncludeAiChatGroupDetailMenubarBinding includeAiChatGroupDetailMenubarBinding, SimpleVideoPlayerView simpleVideoPlayerView, AiChatRecyclerView aiChatRecyclerView, IncludeAiChatGroupDetailSendbarBinding includeAiChatGroupDetailSendbarBinding, IncludeAiChatGroupDetailToolbarBinding includeAiChatGroupDetailToolbarBinding, @NonNull View bottomBar) {
        this.rootView = frameLayout;
        this.backgroundView = simpleDraweeView;
        this.bottomMaskView = view;
        this.emptyView = emptyView2;
        this.menubar = includeAiChatGroupDetailMenubarBinding;
        this.recyclerView = aiChatRecyclerView;
        this.sendbar = includeAiChatGroupDetailSendbarBinding;
        this.toolbar = includeAiChatGroupDetailToolbarBinding;
        this.bottomBar = bottomBar;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }

    public static ActivityAiChatGroupDetailBinding bind(View view) {
        // i is set to each ID before its lookup, so when a lookup returns null the report after
        // the chain names that child; once an earlier child is missing, no later child is looked
        // up.
        int i = R.id.background_view;
        SimpleDraweeView simpleDraweeView = (SimpleDraweeView) ViewBindings.findChildViewById(view, R.id.background_view);
        if (simpleDraweeView != null) {
            i = R.id.bottom_mask_view;
            View bottomMask = ViewBindings.findChildViewById(view, R.id.bottom_mask_view);
            if (bottomMask != null) {
                i = R.id.child_fragment_container;
                FragmentContainerView fragmentContainerView = (FragmentContainerView) ViewBindings.findChildViewById(view, R.id.child_fragment_container);
                if (fragmentContainerView != null) {
                    i = R.id.content_layout;
                    ConstraintLayout constraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, R.id.content_layout);
                    if (constraintLayout != null) {
                        i = R.id.empty_view;
                        EmptyView emptyView2 = (EmptyView) ViewBindings.findChildViewById(view, R.id.empty_view);
                        if (emptyView2 != null) {
                            i = R.id.menu_layout;
                            View menuLayout = ViewBindings.findChildViewById(view, R.id.menu_layout);
                            if (menuLayout != null) {
                                // The menubar include is bound as soon as its container is found,
                                // before the remaining checks; if a later child is missing this
                                // binding is dropped with the null return.
                                IncludeAiChatGroupDetailMenubarBinding menubar = IncludeAiChatGroupDetailMenubarBinding.bind(menuLayout);
                                i = R.id.player_view;
                                SimpleVideoPlayerView simpleVideoPlayerView = (SimpleVideoPlayerView) ViewBindings.findChildViewById(view, R.id.player_view);
                                if (simpleVideoPlayerView != null) {
                                    i = R.id.recycler_view;
                                    AiChatRecyclerView aiChatRecyclerView = (AiChatRecyclerView) ViewBindings.findChildViewById(view, R.id.recycler_view);
                                    if (aiChatRecyclerView != null) {
                                        i = R.id.sendbar_layout;
                                        View sendbarLayout = ViewBindings.findChildViewById(view, R.id.sendbar_layout);
                                        if (sendbarLayout != null) {
                                            // The send bar include is likewise bound from its
                                            // container right away, ahead of the toolbar and
                                            // bottom bar checks.
                                            IncludeAiChatGroupDetailSendbarBinding sendbar = IncludeAiChatGroupDetailSendbarBinding.bind(sendbarLayout);
                                            i = R.id.toolbar_layout;
                                            View toolbarLayout = ViewBindings.findChildViewById(view, R.id.toolbar_layout);
                                            if (toolbarLayout != null) {
                                                // bottom_bar is read through i; a layout without it
                                                // yields null even when every other child exists.
                                                i = R.id.bottom_bar;
                                                View bottomBar = ViewBindings.findChildViewById(view, i);
                                                if (bottomBar != null) {
                                                    // The toolbar include is bound only here, after
                                                    // every check has passed, unlike the menu and send
                                                    // bars bound along the way.
                                                    return new ActivityAiChatGroupDetailBinding((FrameLayout) view, simpleDraweeView, bottomMask, fragmentContainerView, constraintLayout, emptyView2, menubar, simpleVideoPlayerView, aiChatRecyclerView, sendbar, IncludeAiChatGroupDetailToolbarBinding.bind(toolbarLayout), bottomBar);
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
        // Example: a layout lacking recycler_view stops after player_view, leaves i at
        // recycler_view and reports that name; sendbar_layout, toolbar_layout and bottom_bar are
        // never checked.
        Logger2.error("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
        return null;
    }

    /** Callers read toolbar under the name toolbarLayout. */
    public IncludeAiChatGroupDetailToolbarBinding getToolbarLayout() {
        return toolbar;
    }
}
