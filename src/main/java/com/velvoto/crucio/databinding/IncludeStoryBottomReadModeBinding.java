package com.velvoto.crucio.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import li.etc.skywidget.button.SkyStateButton;
import li.etc.skywidget.cardlayout.CardFrameLayout;
import li.etc.skywidget.cardlayout.CardRelativeLayout;

/**
 * Binding with a ConstraintLayout root that also exposes a plain View named center.
 */
public final class IncludeStoryBottomReadModeBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final View center;

    /**
     * Only rootView and center are stored; the three SkyStateButtons, the chapter card and the
     * read mode card are not retained. center is typed as View, so callers get no subclass API
     * through it.
     */
    private IncludeStoryBottomReadModeBinding(@NonNull ConstraintLayout rootView_,
                                              @NonNull SkyStateButton chapterListView_,
                                              @NonNull SkyStateButton nextChapterView_,
                                              @NonNull CardFrameLayout chapterView_,
                                              @NonNull View center_,
                                              @NonNull SkyStateButton pickView_,
                                              @NonNull CardRelativeLayout readModeView_) {
        rootView = rootView_;
        center = center_;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }
}
