/*
 * Wraps a ConstraintLayout-rooted layout, keeping only the root and one FrameLayout in final
 * fields set by the private constructor; getRoot meets the ViewBinding contract by returning the
 * root.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.MaterialToolbar;
import com.velvoto.crucio.ui.widget.PaddingRecyclerView;
import com.velvoto.theme.button.AppStyleButton;

import li.etc.skywidget.button.SkyStateButton;

public final class FragmentUgcCollectionTagBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    /**
     * The only child view held in a field; the tag list, edit text and buttons must be reached
     * through the root.
     */
    @NonNull
    public final FrameLayout contentLayout;

    /**
     * Takes ten views and stores two. The add-tag and done buttons, count and tip text views, edit
     * text, both recycler views and the toolbar are accepted but not kept.
     */
    private FragmentUgcCollectionTagBinding(@NonNull ConstraintLayout rootView_,
                                            @NonNull SkyStateButton addTagView_,
                                            @NonNull FrameLayout contentLayout_,
                                            @NonNull TextView countView_,
                                            @NonNull AppStyleButton doneView_,
                                            @NonNull EditText editText_,
                                            @NonNull RecyclerView tagRecyclerView_,
                                            @NonNull TextView tagTipView_,
                                            @NonNull PaddingRecyclerView textRecyclerView_,
                                            @NonNull MaterialToolbar toolbar_) {
        rootView = rootView_;
        contentLayout = contentLayout_;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }
}
