/*
 * Inflates the item_story_detail_chapter layout and binds five children under a CardRelativeLayout
 * root: four SkyStateButtons (lock text, name, progress, story title) and an ImageView label. The
 * two-argument inflate looks them up in a fixed order and returns null after logging the first
 * missing ID. The three-argument form wraps it and can attach the root to the parent, and
 * getStoryNumberView returns nameView under another name.
 */
package com.velvoto.crucio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvoto.crucio.R;

import li.etc.skywidget.button.SkyStateButton;
import li.etc.skywidget.cardlayout.CardRelativeLayout;

import unnamed.Logger2;

public final class ItemStoryDetailChapterBinding implements ViewBinding {
    @NonNull
    public final CardRelativeLayout rootView;

    /**
     * chapterLockTextView is typed SkyStateButton here, while ItemStoryChapterBinding declares a
     * field of the same name as a TextView.
     */
    @NonNull
    public final SkyStateButton chapterLockTextView;

    @NonNull
    public final ImageView labelView;

    @NonNull
    public final SkyStateButton nameView;

    @NonNull
    public final SkyStateButton progressView;

    @NonNull
    public final SkyStateButton storyTitleView;

    private ItemStoryDetailChapterBinding(@NonNull CardRelativeLayout rootView,
            @NonNull SkyStateButton chapterLockTextView, @NonNull ImageView labelView,
            @NonNull SkyStateButton nameView, @NonNull SkyStateButton progressView,
            @NonNull SkyStateButton storyTitleView) {
        this.rootView = rootView;
        this.chapterLockTextView = chapterLockTextView;
        this.labelView = labelView;
        this.nameView = nameView;
        this.progressView = progressView;
        this.storyTitleView = storyTitleView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemStoryDetailChapterBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_story_detail_chapter, parent, false);
        int id;
        // Four of the five lookups expect SkyStateButton. A view of another type under one of
        // those IDs is not caught by the null checks: the assignment throws ClassCastException
        // instead of breaking out to the logging code.
        missingId: {
            id = R.id.chapter_lock_text_view;
            SkyStateButton chapterLockTextView = ViewBindings.findChildViewById(root, id);
            if (chapterLockTextView == null) {
                break missingId;
            }

            id = R.id.label_view;
            ImageView labelView = ViewBindings.findChildViewById(root, id);
            if (labelView == null) {
                break missingId;
            }

            id = R.id.name_view;
            SkyStateButton nameView = ViewBindings.findChildViewById(root, id);
            if (nameView == null) {
                break missingId;
            }

            id = R.id.progress_view;
            SkyStateButton progressView = ViewBindings.findChildViewById(root, id);
            if (progressView == null) {
                break missingId;
            }

            id = R.id.story_title_view;
            SkyStateButton storyTitleView = ViewBindings.findChildViewById(root, id);
            if (storyTitleView == null) {
                break missingId;
            }

            // The root cast to CardRelativeLayout throws ClassCastException if the layout's top
            // element has another type.
            return new ItemStoryDetailChapterBinding((CardRelativeLayout) root, chapterLockTextView,
                    labelView, nameView, progressView, storyTitleView);
        }
        String missingId = root.getResources().getResourceName(id);
        Logger2.i("Missing required view with ID: ".concat(missingId));
        return null;
    }

    @NonNull
    public static ItemStoryDetailChapterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        ItemStoryDetailChapterBinding binding = inflate(inflater, parent);
        // With attachToParent true, parent must be non-null and the inner inflate must return a
        // binding; otherwise getRoot or addView throws NullPointerException.
        if (attachToParent) {
            parent.addView(binding.getRoot());
        }
        return binding;
    }

    /** Callers read nameView under the name storyNumberView. */
    @NonNull
    public SkyStateButton getStoryNumberView() {
        // Returns the nameView field itself, the view found by R.id.name_view.
        return nameView;
    }
}
