/*
 * Wraps an inflated skin configuration layout with a LinearLayout root. bind finds seven required
 * children: a draft card, an empty view, two FrameLayout sections that each have a RecyclerView,
 * and a settings icon. The lookups form a chain, and only when all succeed is the root cast and
 * each view stored in a public final field through the private constructor. A miss gives Logger2.i
 * the absent id's resource name and returns null.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvoto.crucio.R;
import com.velvoto.crucio.ui.emptyview.EmptyView;

import li.etc.skywidget.cardlayout.CardLinearLayout;

import unnamed.Logger2;

public final class DialogAiChatSkinConfigBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final CardLinearLayout draftView;

    @NonNull
    public final EmptyView emptyView;

    /**
     * recommendRecyclerView and selfRecyclerView are each found by their own id under the root,
     * not inside their FrameLayout sections; bind never checks which container holds them.
     */
    @NonNull
    public final RecyclerView recommendRecyclerView;

    @NonNull
    public final FrameLayout recommendView;

    @NonNull
    public final RecyclerView selfRecyclerView;

    @NonNull
    public final FrameLayout selfView;

    @NonNull
    public final AppCompatImageView settingView;

    private DialogAiChatSkinConfigBinding(
            @NonNull LinearLayout root,
            @NonNull CardLinearLayout draftView,
            @NonNull EmptyView emptyView,
            @NonNull RecyclerView recommendRecyclerView,
            @NonNull FrameLayout recommendView,
            @NonNull RecyclerView selfRecyclerView,
            @NonNull FrameLayout selfView,
            @NonNull AppCompatImageView settingView
    ) {
        this.root = root;
        this.draftView = draftView;
        this.emptyView = emptyView;
        this.recommendRecyclerView = recommendRecyclerView;
        this.recommendView = recommendView;
        this.selfRecyclerView = selfRecyclerView;
        this.selfView = selfView;
        this.settingView = settingView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }

    @NonNull
    public static DialogAiChatSkinConfigBinding bind(@NonNull View view) {
        // id tracks the lookup in progress, so after the first failure it still names the missing
        // child; later ids are never tried.
        int id = R.id.draft_view;
        CardLinearLayout draftView = ViewBindings.findChildViewById(view, id);
        if (draftView != null) {
            id = R.id.empty_view;
            EmptyView emptyView = ViewBindings.findChildViewById(view, id);
            if (emptyView != null) {
                id = R.id.recommend_recycler_view;
                RecyclerView recommendRecyclerView = ViewBindings.findChildViewById(view, id);
                if (recommendRecyclerView != null) {
                    id = R.id.recommend_view;
                    FrameLayout recommendView = ViewBindings.findChildViewById(view, id);
                    if (recommendView != null) {
                        id = R.id.self_recycler_view;
                        RecyclerView selfRecyclerView = ViewBindings.findChildViewById(view, id);
                        if (selfRecyclerView != null) {
                            id = R.id.self_view;
                            FrameLayout selfView = ViewBindings.findChildViewById(view, id);
                            if (selfView != null) {
                                id = R.id.setting_view;
                                AppCompatImageView settingView = ViewBindings.findChildViewById(view, id);
                                if (settingView != null) {
                                    // The cast to LinearLayout waits until every child exists; a
                                    // root of another class throws ClassCastException here.
                                    return new DialogAiChatSkinConfigBinding(
                                            (LinearLayout) view,
                                            draftView,
                                            emptyView,
                                            recommendRecyclerView,
                                            recommendView,
                                            selfRecyclerView,
                                            selfView,
                                            settingView
                                    );
                                }
                            }
                        }
                    }
                }
            }
        }

        // The message is built from the resource name of id, the first id that was not found; bind
        // then returns null instead of a binding.
        Logger2.i("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        return null;
    }
}
