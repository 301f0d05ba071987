/*
 * Holds typed references to the views of the reader screen's layout, so fragment code reads fields
 * instead of searching by ID. The static bind method walks an already inflated root and looks up
 * each required child by ID in a fixed order. It turns the two included sub-layouts into their own
 * binding objects as it goes. Only when every lookup succeeds does it call the private
 * constructor, which stores the references in final fields that getRoot and callers read
 * afterwards. When any child is absent, bind logs the resource name of the first missing ID and
 * returns null instead of a binding.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvoto.crucio.R;
import com.velvoto.crucio.feature.ai_if.reader.widget.AIIFBackgroundView;
import com.velvoto.crucio.ui.ai_illustration.AIIFIllustrationsSwitcher;
import com.velvoto.crucio.ui.recyclerview.AIIFRecyclerView;

import li.etc.skywidget.button.SkyStateButton;
import li.etc.skywidget.cornerlayout.CornerFrameLayout;
import li.etc.skywidget.gesture.GestureRecyclerView;

import unnamed.Logger2;

/**
 * Every field is final and set once by the constructor, so an instance describes one inflated tree
 * for its whole life; a newly inflated layout needs a new call to bind.
 */
public final class FragmentAugcReaderBinding implements ViewBinding {
    /**
     * Nested binding built from the actionbar_layout include, so the action bar's inner views are
     * reached through this object rather than as fields of this class.
     */
    @NonNull
    public final IncludeAugcReaderActionbarBinding actionbarBinding;

    @NonNull
    public final TextView avatarLoadingView;

    @NonNull
    public final RecyclerView avatarRecyclerView;

    @NonNull
    public final CornerFrameLayout avatarsLayout;

    @NonNull
    public final AIIFBackgroundView backgroundView;

    /**
     * A ConstraintLayout Group is a helper, not a parent: it refers to other views of the same
     * ConstraintLayout by ID rather than containing them.
     */
    @NonNull
    public final Group contentGroup;

    @NonNull
    public final FrameLayout historyLayout;

    @NonNull
    public final AIIFRecyclerView historyRecyclerView;

    @NonNull
    public final AIIFIllustrationsSwitcher illustrationsSwitcher;

    @NonNull
    public final View interactiveBottomArea;

    @NonNull
    public final SkyStateButton interactiveEndingView;

    @NonNull
    public final ConstraintLayout interactiveLayout;

    @NonNull
    public final GestureRecyclerView interactiveRecyclerView;

    /**
     * The same object as the View passed to bind, cast to ConstraintLayout; getRoot returns it.
     */
    @NonNull
    public final ConstraintLayout rootLayout;

    /**
     * Nested binding built from the toolbar_layout include, resolved by that class's own bind in
     * the same way as actionbarBinding.
     */
    @NonNull
    public final IncludeAugcReaderToolbarBinding toolbarBinding;

    @NonNull
    public final FrameLayout listLayout;

    @NonNull
    public final LinearLayout bottomLayout;

    /**
     * Typed as plain View, so anything beyond View methods needs a cast by the caller.
     */
    @NonNull
    public final View progressBar;

    /**
     * Private, so bind is the only way to obtain an instance, and every argument has already
     * passed bind's null check.
     */
    private FragmentAugcReaderBinding(@NonNull ConstraintLayout rootLayout,
                                      @NonNull IncludeAugcReaderActionbarBinding actionbarBinding, @NonNull TextView avatarLoadingView,
                                      @NonNull RecyclerView avatarRecyclerView, @NonNull CornerFrameLayout avatarsLayout,
                                      @NonNull AIIFBackgroundView backgroundView, @NonNull Group contentGroup,
                                      @NonNull FrameLayout historyLayout, @NonNull AIIFRecyclerView historyRecyclerView,
                                      @NonNull AIIFIllustrationsSwitcher illustrationsSwitcher,
                                      @NonNull View interactiveBottomArea, @NonNull SkyStateButton interactiveEndingView,
                                      @NonNull ConstraintLayout interactiveLayout,
                                      @NonNull GestureRecyclerView interactiveRecyclerView,
                                      @NonNull IncludeAugcReaderToolbarBinding toolbarBinding, @NonNull FrameLayout listLayout, @NonNull LinearLayout bottomLayout, @NonNull View progressBar) {
        this.rootLayout = rootLayout;
        this.actionbarBinding = actionbarBinding;
        this.avatarLoadingView = avatarLoadingView;
        this.avatarRecyclerView = avatarRecyclerView;
        this.avatarsLayout = avatarsLayout;
        this.backgroundView = backgroundView;
        this.contentGroup = contentGroup;
        this.historyLayout = historyLayout;
        this.historyRecyclerView = historyRecyclerView;
        this.illustrationsSwitcher = illustrationsSwitcher;
        this.interactiveBottomArea = interactiveBottomArea;
        this.interactiveEndingView = interactiveEndingView;
        this.interactiveLayout = interactiveLayout;
        this.interactiveRecyclerView = interactiveRecyclerView;
        this.toolbarBinding = toolbarBinding;
        this.listLayout = listLayout;
        this.bottomLayout = bottomLayout;
        this.progressBar = progressBar;
    }

    @Override
    @NonNull
    public final View getRoot() {
        // Returns the view originally handed to bind, stored at construction.
        return rootLayout;
    }

    /**
     * Performs no inflation; rootView must be the inflated root of this layout, and the lookups
     * search only inside it.
     */
    @NonNull
    public static FragmentAugcReaderBinding bind(@NonNull View rootView) {
        // Declared outside the labeled block so its last value survives the exit path and tells
        // the log which lookup failed; if avatar_recycler_view is absent, id still holds
        // R.id.avatar_recycler_view when the log line runs.
        int id;
        // Every failure leaves this block, either by falling out of the nested ifs or by break
        // missingId, and lands on the logging line; the only other exit is the return inside.
        missingId: {
            // Lookups run in this order and stop at the first null, so only the earliest missing
            // view is reported even when several are absent.
            id = R.id.actionbar_layout;
            // ViewBindings.findChildViewById searches the descendants of rootView and returns null
            // when none carries the ID; its generic result is cast to the declared type on
            // assignment, so a view of another class under this ID throws ClassCastException
            // instead of yielding null.
            View actionbarLayout = ViewBindings.findChildViewById(rootView, id);
            if (actionbarLayout != null) {
                // The include is bound as soon as its root is found, before the later lookups; if
                // a later view turns out missing, this nested binding is simply dropped with
                // everything else.
                IncludeAugcReaderActionbarBinding actionbarBinding = IncludeAugcReaderActionbarBinding.bind(actionbarLayout);
                id = R.id.avatar_loading_view;
                TextView avatarLoadingView = ViewBindings.findChildViewById(rootView, id);
                if (avatarLoadingView != null) {
                    id = R.id.avatar_recycler_view;
                    RecyclerView avatarRecyclerView = ViewBindings.findChildViewById(rootView, id);
                    if (avatarRecyclerView != null) {
                        id = R.id.avatars_layout;
                        CornerFrameLayout avatarsLayout = ViewBindings.findChildViewById(rootView, id);
                        if (avatarsLayout != null) {
                            id = R.id.background_view;
                            AIIFBackgroundView backgroundView = ViewBindings.findChildViewById(rootView, id);
                            if (backgroundView != null) {
                                id = R.id.content_group;
                                Group contentGroup = ViewBindings.findChildViewById(rootView, id);
                                if (contentGroup != null) {
                                    id = R.id.history_layout;
                                    FrameLayout historyLayout = ViewBindings.findChildViewById(rootView, id);
                                    if (historyLayout != null) {
                                        id = R.id.history_recycler_view;
                                        AIIFRecyclerView historyRecyclerView = ViewBindings.findChildViewById(rootView, id);
                                        if (historyRecyclerView != null) {
                                            id = R.id.illustrations_switcher;
                                            AIIFIllustrationsSwitcher illustrationsSwitcher = ViewBindings.findChildViewById(rootView, id);
                                            if (illustrationsSwitcher != null) {
                                                id = R.id.interactive_bottom_area;
                                                View interactiveBottomArea = ViewBindings.findChildViewById(rootView, id);
                                                if (interactiveBottomArea != null) {
                                                    id = R.id.interactive_ending_view;
                                                    SkyStateButton interactiveEndingView = ViewBindings.findChildViewById(rootView, id);
                                                    if (interactiveEndingView != null) {
                                                        id = R.id.interactive_layout;
                                                        ConstraintLayout interactiveLayout = ViewBindings.findChildViewById(rootView, id);
                                                        if (interactiveLayout != null) {
                                                            id = R.id.interactive_recycler_view;
                                                            GestureRecyclerView interactiveRecyclerView = ViewBindings.findChildViewById(rootView, id);
                                                            if (interactiveRecyclerView != null) {
                                                                id = R.id.toolbar_layout;
                                                                View toolbarLayout = ViewBindings.findChildViewById(rootView, id);
                                                                if (toolbarLayout != null) {
                                                                    // Only the include's root has to exist at this
                                                                    // level; its inner views are resolved by the nested
                                                                    // class's bind.
                                                                    IncludeAugcReaderToolbarBinding toolbarBinding = IncludeAugcReaderToolbarBinding.bind(toolbarLayout);
                                                                    // These last three lookups test for null and break
                                                                    // out early instead of nesting deeper; the effect is
                                                                    // the same, a missing view reaches the log with id
                                                                    // set to this lookup.
                                                                    id = R.id.list_layout;
                                                                    FrameLayout listLayout = ViewBindings.findChildViewById(rootView, id);
                                                                    if (listLayout == null) {
                                                                        break missingId;
                                                                    }

                                                                    id = R.id.bottom_layout;
                                                                    LinearLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
                                                                    if (bottomLayout == null) {
                                                                        break missingId;
                                                                    }

                                                                    id = R.id.progress_bar;
                                                                    View progressBar = ViewBindings.findChildViewById(rootView, id);
                                                                    if (progressBar == null) {
                                                                      break missingId;
                                                                    }

                                                                    // Reached only after all seventeen lookups succeed;
                                                                    // the cast requires the layout root to be a
                                                                    // ConstraintLayout and throws ClassCastException
                                                                    // otherwise.
                                                                    return new FragmentAugcReaderBinding((ConstraintLayout) rootView, actionbarBinding, avatarLoadingView,
                                                                            avatarRecyclerView, avatarsLayout, backgroundView, contentGroup, historyLayout,
                                                                            historyRecyclerView, illustrationsSwitcher, interactiveBottomArea, interactiveEndingView,
                                                                            interactiveLayout, interactiveRecyclerView, toolbarBinding, listLayout, bottomLayout, progressBar);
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
        }
        // getResourceName turns the integer ID into its full name of the form package:id/entry, so
        // a missing list layout is logged with a name ending in id/list_layout.
        Logger2.error("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        // Callers get null rather than an exception, so they have to check the result before
        // touching any field.
        return null;
    }
}
