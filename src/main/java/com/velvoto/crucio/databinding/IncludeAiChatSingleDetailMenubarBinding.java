/*
 * Holds typed references to the fourteen child views of a LinearLayout-rooted menu bar: model,
 * comment, like and share widgets, six plain menu Views, and a count TextView with its
 * LinearLayout. bind looks up the ids in a fixed order, each nested in the previous one's null
 * check. It either builds the binding through the private constructor or passes the first missing
 * id's resource name to Logger2.error and returns null. After bind the binding does no work, and
 * every field is final.
 */
package com.velvoto.crucio.databinding;

import androidx.annotation.NonNull;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvoto.crucio.R;
import com.velvoto.crucio.ui.widget.like.AiChatLikeAnimatedView;

import li.etc.skywidget.button.CyveNia;

import unnamed.Logger2;

public final class IncludeAiChatSingleDetailMenubarBinding implements ViewBinding {
    public final CyveNia chatModelView;
    public final TextView commentCountView;
    public final AppCompatImageView commentView;
    public final TextView likeCountView;
    public final AiChatLikeAnimatedView likeView;
    public final LinearLayout rootView;
    public final AppCompatImageView shareView;
    /** The chat count (count_view in count_layout) that the state collector fills from the character. */
    public final LinearLayout countLayout;
    /**
     * Looked up from the bind root rather than from countLayout, so it is found through the root's
     * children.
     */
    public final TextView countView;

    /**
     * menuButton0 to menuButton5 are typed as View, so any widget with those ids binds, and
     * callers cast for anything more specific.
     */
    @NonNull
    public final View menuButton0;

    @NonNull
    public final View menuButton1;

    @NonNull
    public final View menuButton2;

    @NonNull
    public final View menuButton3;

    @NonNull
    public final View menuButton4;

    @NonNull
    public final View menuButton5;

    /**
     * Only stores references; countLayout and countView come last, after the menu buttons,
     * matching their place in bind.
     */
    private IncludeAiChatSingleDetailMenubarBinding(LinearLayout rootView, CyveNia chatModelView, TextView commentCountView, AppCompatImageView commentView, TextView likeCountView, AiChatLikeAnimatedView likeView, AppCompatImageView shareView, @NonNull View menuButton0, @NonNull View menuButton1, @NonNull View menuButton2, @NonNull View menuButton3, @NonNull View menuButton4, @NonNull View menuButton5, LinearLayout countLayout, TextView countView) {
        this.rootView = rootView;
        this.chatModelView = chatModelView;
        this.commentCountView = commentCountView;
        this.commentView = commentView;
        this.likeCountView = likeCountView;
        this.likeView = likeView;
        this.shareView = shareView;
        this.menuButton0 = menuButton0;
        this.menuButton1 = menuButton1;
        this.menuButton2 = menuButton2;
        this.menuButton3 = menuButton3;
        this.menuButton4 = menuButton4;
        this.menuButton5 = menuButton5;
        this.countLayout = countLayout;
        this.countView = countView;
    }

    @Override // androidx.viewbinding.ViewBinding
    public View getRoot() {
        return this.rootView;
    }

    /**
     * All fourteen ids are required. count_layout is checked before count_view, and count_view is
     * searched only when count_layout exists.
     */
    public static IncludeAiChatSingleDetailMenubarBinding bind(View view) {
        int id = R.id.chat_model_view;
        CyveNia cyveNia = (CyveNia) ViewBindings.findChildViewById(view, id);
        if (cyveNia != null) {
            id = R.id.comment_count_view;
            TextView textView = (TextView) ViewBindings.findChildViewById(view, id);
            if (textView != null) {
                id = R.id.comment_view;
                AppCompatImageView appCompatImageView = (AppCompatImageView) ViewBindings.findChildViewById(view, id);
                if (appCompatImageView != null) {
                    id = R.id.like_count_view;
                    TextView textView2 = (TextView) ViewBindings.findChildViewById(view, id);
                    if (textView2 != null) {
                        id = R.id.like_view;
                        AiChatLikeAnimatedView aiChatLikeAnimatedView = (AiChatLikeAnimatedView) ViewBindings.findChildViewById(view, id);
                        if (aiChatLikeAnimatedView != null) {
                            id = R.id.share_view;
                            AppCompatImageView appCompatImageView2 = (AppCompatImageView) ViewBindings.findChildViewById(view, id);
                            if (appCompatImageView2 != null) {
                                id = R.id.menu_button_0;
                                View menuButton0 = ViewBindings.findChildViewById(view, id);
                                if (menuButton0 != null) {
                                    id = R.id.menu_button_1;
                                    View menuButton1 = ViewBindings.findChildViewById(view, id);
                                    if (menuButton1 != null) {
                                        id = R.id.menu_button_2;
                                        View menuButton2 = ViewBindings.findChildViewById(view, id);
                                        if (menuButton2 != null) {
                                            id = R.id.menu_button_3;
                                            View menuButton3 = ViewBindings.findChildViewById(view, id);
                                            if (menuButton3 != null) {
                                                id = R.id.menu_button_4;
                                                View menuButton4 = ViewBindings.findChildViewById(view, id);
                                                if (menuButton4 != null) {
                                                    id = R.id.menu_button_5;
                                                    View menuButton5 = ViewBindings.findChildViewById(view, id);
                                                    if (menuButton5 != null) {
                                                        id = R.id.count_layout;
                                                        // Assigned to LinearLayout through the generic
                                                        // return of findChildViewById, so a view of another
                                                        // type with this id throws ClassCastException here.
                                                        LinearLayout countLayout = ViewBindings.findChildViewById(view, id);
                                                        // id moves to count_view only when count_layout was
                                                        // found, so a missing count_layout leaves id at
                                                        // R.id.count_layout and that name is logged.
                                                        id = countLayout != null ? R.id.count_view : id;
                                                        // A missing count_layout yields null here without
                                                        // searching, which sends control to the failure path
                                                        // just as a missing count_view does.
                                                        TextView countView = countLayout != null ? ViewBindings.findChildViewById(view, id) : null;
                                                        // Worked cases: layout and text both present builds
                                                        // the binding; layout present but text absent logs
                                                        // count_view; layout absent logs count_layout.
                                                        if (countView != null) {
                                                        // view must be a LinearLayout for the root cast.
                                                        return new IncludeAiChatSingleDetailMenubarBinding((LinearLayout) view, cyveNia, textView, appCompatImageView, textView2, aiChatLikeAnimatedView, appCompatImageView2, menuButton0, menuButton1, menuButton2, menuButton3, menuButton4, menuButton5, countLayout, countView);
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
        // For example, with menu_button_3 absent, id was last set to R.id.menu_button_3 and the
        // later ids were never searched, so that name is logged.
        String resourceName = view.getResources().getResourceName(id);
        Logger2.error("Missing required view with ID: ".concat(resourceName));
        // Null is the only failure result, so callers must check it before reading fields.
        return null;
    }
}
