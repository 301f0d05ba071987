/*
 * Holds the ConstraintLayout root of a read-mode bar plus three views in final fields: a plain
 * View, an auto-read SkyStateImageView and a background image. The private constructor takes nine
 * views and keeps four, and getRoot returns the root.
 */
package com.velvoto.crucio.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import li.etc.skywidget.button.SkyStateButton;
import li.etc.skywidget.button.SkyStateImageView;
import li.etc.skywidget.cardlayout.CardFrameLayout;
import li.etc.skywidget.cardlayout.CardRelativeLayout;

public final class IncludeStoryBottomReadModeBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    /**
     * Typed as plain View, so callers get only View methods unless they cast.
     */
    @NonNull
    public final View center;

    @NonNull
    public final SkyStateImageView autoReadView;

    @NonNull
    public final SimpleDraweeView backgroundView;

    /**
     * center comes from center_, while autoReadView and backgroundView come from the trailing
     * parameters. The chapter list, next chapter and pick buttons, the chapter card and the
     * read-mode layout are accepted but not stored.
     */
    private IncludeStoryBottomReadModeBinding(@NonNull ConstraintLayout rootView_,
                                              @NonNull SkyStateButton chapterListView_,
                                              @NonNull SkyStateButton nextChapterView_,
                                              @NonNull CardFrameLayout chapterView_,
                                              @NonNull View center_,
                                              @NonNull SkyStateButton pickView_,
                                              @NonNull CardRelativeLayout readModeView_, @NonNull SkyStateImageView autoReadView, @NonNull SimpleDraweeView backgroundView) {
        rootView = rootView_;
        center = center_;
        this.autoReadView = autoReadView;
        this.backgroundView = backgroundView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }
}
