package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import li.etc.skywidget.button.SkyStateButton;
import li.etc.tabhost.SkyFragmentTabHost;

/**
 * Binding whose root is a SkyFragmentTabHost. tabHost_ has the same type but is a separate
 * argument.
 */
public final class IncludeStoryDialogCommentToolbarBinding implements ViewBinding {
    @NonNull
    public final SkyFragmentTabHost rootView;

    /**
     * Only rootView is stored. The close, filter, hide and topic buttons, both RelativeLayouts and
     * tabHost_ are not kept, so the root is the only view this object holds.
     */
    private IncludeStoryDialogCommentToolbarBinding(@NonNull SkyFragmentTabHost rootView_,
                                                    @NonNull SkyStateButton closeView_,
                                                    @NonNull RelativeLayout containerLayout_,
                                                    @NonNull SkyStateButton filterView_,
                                                    @NonNull SkyStateButton hideCollapsedView_,
                                                    @NonNull RelativeLayout toolbarLayout_,
                                                    @NonNull SkyStateButton topicTabView_,
                                                    @NonNull SkyFragmentTabHost tabHost_) {
        rootView = rootView_;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }
}
