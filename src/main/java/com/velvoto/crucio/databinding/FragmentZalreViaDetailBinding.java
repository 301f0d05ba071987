/*
 * Binds a detail screen built from a FrameLayout root plus several included sub-layouts. bind
 * looks up each required child by id. For an included section it passes the found view to that
 * section's own binding class and stores the resulting nested binding instead of the raw view. The
 * first missing id aborts the chain: bind logs the view's resource name and returns null.
 * getContentLayout reaches its view through the nested header binding rather than through a field
 * of its own.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.velvoto.crucio.R;

import unnamed.Logger2;

public final class FragmentZalreViaDetailBinding implements ViewBinding {
    public final FrameLayout rootView;

    /**
     * Typed as plain View and found by header_space; it is the last id checked in bind.
     */
    @NonNull
    public final View headerSpace;

    public final AppBarLayout appBarLayout;

    /**
     * Holds the nested binding for the bottom_bar include, not the view itself.
     */
    public final IncludeZalreViaDetailBottombarBinding bottomBar;

    public final RecyclerView chapterRecyclerView;

    public final IncludeZalreViaDetailChaptersStateBinding chapterStateLayout;

    public final CoordinatorLayout coordinatorLayout;

    public final IncludeZalreViaDetailHeaderBinding headerLayout;

    public final IncludeZalreViaDetailIntroductionBinding introductionLayout;

    public final View maskView;

    public final IncludeZalreViaDetailToolbarBinding toolbarLayout;

    public final View actionView;

    private FragmentZalreViaDetailBinding(FrameLayout rootView,
            AppBarLayout appBarLayout, IncludeZalreViaDetailBottombarBinding bottomBar,
            RecyclerView chapterRecyclerView,
            IncludeZalreViaDetailChaptersStateBinding chapterStateLayout,
            CoordinatorLayout coordinatorLayout,
            IncludeZalreViaDetailHeaderBinding headerLayout,
            IncludeZalreViaDetailIntroductionBinding introductionLayout,
            View maskView, IncludeZalreViaDetailToolbarBinding toolbarLayout, View actionView,
        @NonNull View headerSpace) {
        this.rootView = rootView;
        this.headerSpace = headerSpace;
        this.appBarLayout = appBarLayout;
        this.bottomBar = bottomBar;
        this.chapterRecyclerView = chapterRecyclerView;
        this.chapterStateLayout = chapterStateLayout;
        this.coordinatorLayout = coordinatorLayout;
        this.headerLayout = headerLayout;
        this.introductionLayout = introductionLayout;
        this.maskView = maskView;
        this.toolbarLayout = toolbarLayout;
        this.actionView = actionView;
    }

    @Override
    public final View getRoot() {
        return rootView;
    }

    /**
     * Lookups and nested binds interleave in the written order. Each included section is bound
     * right after its container is found and before the next id is checked.
     */
    public static FragmentZalreViaDetailBinding bind(View rootView) {
        // id always holds the view being looked up, so a missing one can be named afterwards.
        int id;
        missingId: {
            id = R.id.appbar_layout;
            AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
            if (appBarLayout == null) {
                break missingId;
            }

            id = R.id.bottom_bar;
            // Fetched as plain View because it only serves as the root handed to the included
            // layout's own bind.
            View bottomBar = ViewBindings.findChildViewById(rootView, id);
            if (bottomBar == null) {
                break missingId;
            }
            // Runs before chapter_recycler_view is looked up, so any work inside the nested bind
            // happens while the outer chain is still in progress.
            IncludeZalreViaDetailBottombarBinding bindingBottomBar = IncludeZalreViaDetailBottombarBinding.bind(bottomBar);

            id = R.id.chapter_recycler_view;
            RecyclerView chapterRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (chapterRecyclerView == null) {
                break missingId;
            }

            id = R.id.chapter_state_layout;
            View chapterStateLayout = ViewBindings.findChildViewById(rootView, id);
            if (chapterStateLayout == null) {
                break missingId;
            }
            IncludeZalreViaDetailChaptersStateBinding bindingChapterStateLayout = IncludeZalreViaDetailChaptersStateBinding.bind(chapterStateLayout);

            id = R.id.coordinator_layout;
            CoordinatorLayout coordinatorLayout = ViewBindings.findChildViewById(rootView, id);
            if (coordinatorLayout == null) {
                break missingId;
            }

            id = R.id.header_layout;
            View headerLayout = ViewBindings.findChildViewById(rootView, id);
            if (headerLayout == null) {
                break missingId;
            }
            IncludeZalreViaDetailHeaderBinding bindingHeaderLayout = IncludeZalreViaDetailHeaderBinding.bind(headerLayout);

            id = R.id.introduction_layout;
            View introductionLayout = ViewBindings.findChildViewById(rootView, id);
            if (introductionLayout == null) {
                break missingId;
            }
            IncludeZalreViaDetailIntroductionBinding bindingIntroductionLayout = IncludeZalreViaDetailIntroductionBinding.bind(introductionLayout);

            id = R.id.mask_view;
            View maskView = ViewBindings.findChildViewById(rootView, id);
            if (maskView == null) {
                break missingId;
            }

            id = R.id.toolbar_layout;
            View toolbarLayout = ViewBindings.findChildViewById(rootView, id);
            if (toolbarLayout == null) {
                break missingId;
            }
            IncludeZalreViaDetailToolbarBinding bindingToolbarLayout = IncludeZalreViaDetailToolbarBinding.bind(toolbarLayout);

            // action_view and header_space are required like the rest; a layout missing either
            // makes bind return null.
            id = R.id.action_view;
            View actionView = ViewBindings.findChildViewById(rootView, id);
            if (actionView == null) {
                break missingId;
            }

            id = R.id.header_space;
            View headerSpace = ViewBindings.findChildViewById(rootView, id);
            if (headerSpace == null) {
              break missingId;
            }

            // Arguments are positional and several share the type View, so maskView, actionView
            // and headerSpace must stay in the constructor's order or they land in the wrong
            // fields.
            return new FragmentZalreViaDetailBinding((FrameLayout) rootView, appBarLayout,
                    bindingBottomBar, chapterRecyclerView, bindingChapterStateLayout,
                    coordinatorLayout, bindingHeaderLayout, bindingIntroductionLayout, maskView,
                    bindingToolbarLayout, actionView,
                headerSpace);
        }
        // Reached only through a break; id names the first absent view, and getResourceName
        // formats it for the log.
        String missingId = rootView.getResources().getResourceName(id);
        Logger2.error("Missing required view with ID: ".concat(missingId));
        return null;
    }

    /** Callers read the header (below the toolbar) under the name contentLayout. */
    @NonNull
    public View getContentLayout() {
        // Goes through the nested header binding's getRoot on each call, so its result depends on
        // that binding's root.
        return headerLayout.getRoot();
    }

    /** Callers read rootView under the name rootLayout. */
    @NonNull
    public FrameLayout getRootLayout() {
        return rootView;
    }
}
