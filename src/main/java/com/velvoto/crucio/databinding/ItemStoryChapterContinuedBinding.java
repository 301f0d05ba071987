/*
 * Inflates the item_story_chapter_continued layout, whose root is itself a SkyStateButton, and
 * exposes that one view under two fields, rootView and contentView. No child lookup is made. A
 * null inflate result is logged as "rootView" and null is returned.
 */
package com.velvoto.crucio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.velvoto.crucio.R;

import li.etc.skywidget.button.SkyStateButton;

import unnamed.Logger2;

public final class ItemStoryChapterContinuedBinding implements ViewBinding {
    @NonNull
    public final SkyStateButton rootView;

    @NonNull
    public final SkyStateButton contentView;

    private ItemStoryChapterContinuedBinding(@NonNull SkyStateButton rootView,
            @NonNull SkyStateButton contentView) {
        this.rootView = rootView;
        this.contentView = contentView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemStoryChapterContinuedBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_story_chapter_continued, parent, false);
        if (root == null) {
            Logger2.i("rootView");
            return null;
        }
        SkyStateButton rootBinding = (SkyStateButton) root;

        // contentView is the same cast root, not a child, so both fields refer to one button and
        // state set through either field shows on both.
        SkyStateButton contentView = (SkyStateButton) root;

        return new ItemStoryChapterContinuedBinding(rootBinding, contentView);
    }
}
