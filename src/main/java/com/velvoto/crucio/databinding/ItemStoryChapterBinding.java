/*
 * Inflates the item_story_chapter layout and binds seven children under a LinearLayout root: three
 * AppCompatImageView lock icons (egg, regular, VIP), a lock TextView, and three SkyStateButtons
 * for chapter, progress and title. The two-argument inflate looks each child up in a fixed order
 * and returns null after logging the first missing ID. The three-argument inflate builds on it and
 * can add the root to the parent. Three getters return existing fields under other names.
 */
package com.velvoto.crucio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvoto.crucio.R;

import li.etc.skywidget.button.SkyStateButton;

import unnamed.Logger2;

public final class ItemStoryChapterBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    /**
     * The three lock image fields are separate views, each looked up by its own ID, so all three
     * must be present in the layout for inflate to succeed.
     */
    @NonNull
    public final AppCompatImageView chapterEggLockView;

    @NonNull
    public final TextView chapterLockTextView;

    @NonNull
    public final AppCompatImageView chapterRegularLockView;

    @NonNull
    public final SkyStateButton chapterView;

    @NonNull
    public final AppCompatImageView chapterVipLockView;

    @NonNull
    public final SkyStateButton progressView;

    @NonNull
    public final SkyStateButton titleView;

    private ItemStoryChapterBinding(@NonNull LinearLayout rootView,
            @NonNull AppCompatImageView chapterEggLockView, @NonNull TextView chapterLockTextView,
            @NonNull AppCompatImageView chapterRegularLockView, @NonNull SkyStateButton chapterView,
            @NonNull AppCompatImageView chapterVipLockView, @NonNull SkyStateButton progressView,
            @NonNull SkyStateButton titleView) {
        this.rootView = rootView;
        this.chapterEggLockView = chapterEggLockView;
        this.chapterLockTextView = chapterLockTextView;
        this.chapterRegularLockView = chapterRegularLockView;
        this.chapterView = chapterView;
        this.chapterVipLockView = chapterVipLockView;
        this.progressView = progressView;
        this.titleView = titleView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemStoryChapterBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_story_chapter, parent, false);
        int id;
        // Seven lookups share one id variable, and whichever check breaks leaves id naming that
        // view. For example, if the first four are found but chapter_vip_lock_view is absent, id
        // holds R.id.chapter_vip_lock_view when the code after the block reads it.
        missingId: {
            id = R.id.chapter_egg_lock_view;
            AppCompatImageView chapterEggLockView = ViewBindings.findChildViewById(root, id);
            if (chapterEggLockView == null) {
                break missingId;
            }

            id = R.id.chapter_lock_text_view;
            TextView chapterLockTextView = ViewBindings.findChildViewById(root, id);
            if (chapterLockTextView == null) {
                break missingId;
            }

            id = R.id.chapter_regular_lock_view;
            AppCompatImageView chapterRegularLockView = ViewBindings.findChildViewById(root, id);
            if (chapterRegularLockView == null) {
                break missingId;
            }

            id = R.id.chapter_view;
            SkyStateButton chapterView = ViewBindings.findChildViewById(root, id);
            if (chapterView == null) {
                break missingId;
            }

            id = R.id.chapter_vip_lock_view;
            AppCompatImageView chapterVipLockView = ViewBindings.findChildViewById(root, id);
            if (chapterVipLockView == null) {
                break missingId;
            }

            id = R.id.progress_view;
            SkyStateButton progressView = ViewBindings.findChildViewById(root, id);
            if (progressView == null) {
                break missingId;
            }

            id = R.id.title_view;
            SkyStateButton titleView = ViewBindings.findChildViewById(root, id);
            if (titleView == null) {
                break missingId;
            }

            // Arguments follow the constructor's parameter order, which is alphabetical by field
            // name. Swapping two views of the same type, such as two SkyStateButtons, would still
            // compile but bind the wrong views.
            return new ItemStoryChapterBinding((LinearLayout) root, chapterEggLockView, chapterLockTextView,
                    chapterRegularLockView, chapterView, chapterVipLockView, progressView, titleView);
        }
        String missingId = root.getResources().getResourceName(id);
        Logger2.i("Missing required view with ID: ".concat(missingId));
        return null;
    }

    /**
     * Delegates to the two-argument inflate, which never attaches, and then adds the root to
     * parent only when attachToParent is true.
     */
    @NonNull
    public static ItemStoryChapterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        ItemStoryChapterBinding binding = inflate(inflater, parent);
        if (attachToParent) {
            // With attachToParent true, parent must be non-null and the inner inflate must have
            // returned a binding; if either is null, this line throws NullPointerException.
            parent.addView(binding.getRoot());
        }
        return binding;
    }

    /** Callers read chapterView under the name chapterTitleView. */
    @NonNull
    public SkyStateButton getChapterTitleView() {
        // Returns the chapterView field itself, so any change made through this getter reaches the
        // same button.
        return chapterView;
    }

    /** Callers read titleView under the name storyTitleView. */
    @NonNull
    public SkyStateButton getStoryTitleView() {
        // Returns the titleView field itself, the button found by R.id.title_view.
        return titleView;
    }

    /** Callers read progressView under the name chapterProgressView. */
    @NonNull
    public SkyStateButton getChapterProgressView() {
        return progressView;
    }
}
