/*
 * Keeps only the FrameLayout root of its layout. The drawee image, rank ImageView and text view go
 * to the private constructor but are not stored.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;

public final class ItemStoryRankGalleryChildBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    /**
     * Callers reach the image, rank and text views through getRoot, since no field holds them.
     */
    private ItemStoryRankGalleryChildBinding(@NonNull FrameLayout rootView_,
                                             @NonNull SimpleDraweeView drawee_,
                                             @NonNull ImageView rankView_,
                                             @NonNull AppCompatTextView textView_) {
        rootView = rootView_;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }
}
