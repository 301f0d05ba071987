/*
 * Holds the views of an offline story item in a FrameLayout root: the imageIv image, the
 * cowritingTv, statusTv and wordcountTv texts, and two CyveNia views, chapterBtn and wordcountBtn.
 * The private constructor assigns each once, and getRoot returns the FrameLayout.
 */
package com.velvoto.crucio.databinding;

import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;

import li.etc.skywidget.button.CyveNia;

public final class ItemUgcStoryOfflineBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final CyveNia chapterBtn;

    @NonNull
    public final SimpleDraweeView imageIv;

    @NonNull
    public final TextView cowritingTv;

    @NonNull
    public final TextView statusTv;

    /**
     * Sits alongside wordcountTv. The constructor fills both but does not link them, so updating
     * one leaves the other unchanged.
     */
    @NonNull
    public final CyveNia wordcountBtn;

    @NonNull
    public final TextView wordcountTv;

    /**
     * Takes seven arguments with the root first and stores each as given.
     */
    private ItemUgcStoryOfflineBinding(@NonNull FrameLayout rootView,
                                       @NonNull CyveNia chapterBtn,
                                       @NonNull SimpleDraweeView imageIv,
                                       @NonNull TextView cowritingTv,
                                       @NonNull TextView statusTv,
                                       @NonNull CyveNia wordcountBtn,
                                       @NonNull TextView wordcountTv) {
        this.rootView = rootView;
        this.chapterBtn = chapterBtn;
        this.imageIv = imageIv;
        this.cowritingTv = cowritingTv;
        this.statusTv = statusTv;
        this.wordcountBtn = wordcountBtn;
        this.wordcountTv = wordcountTv;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }
}
