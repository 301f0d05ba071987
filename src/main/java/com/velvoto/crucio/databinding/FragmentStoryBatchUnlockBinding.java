/*
 * Holds five views of a ConstraintLayout-rooted layout in public final fields: the root, a
 * FrameLayout, a balance TextView, a RecyclerView and a MaterialToolbar. The private constructor
 * is the only way to build an instance, and getRoot returns the stored root.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.MaterialToolbar;
import com.velvoto.crucio.ui.emptyview.EmptyView;

public final class FragmentStoryBatchUnlockBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final FrameLayout emptyTipView;

    @NonNull
    public final TextView balanceView;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final MaterialToolbar toolbar;

    /**
     * Takes ten parameters. rootView_, emptyTipView_ and the three trailing parameters reach the
     * fields. recyclerView_ and toolbar_, which have the same types as stored fields, are not
     * stored, and neither are emptyTipTextView_, emptyView_ or resetImageView_.
     */
    private FragmentStoryBatchUnlockBinding(@NonNull ConstraintLayout rootView_,
                                            @NonNull TextView emptyTipTextView_,
                                            @NonNull FrameLayout emptyTipView_,
                                            @NonNull EmptyView emptyView_,
                                            @NonNull RecyclerView recyclerView_,
                                            @NonNull AppCompatImageView resetImageView_,
                                            @NonNull MaterialToolbar toolbar_, @NonNull TextView balanceView, @NonNull RecyclerView recyclerView, @NonNull MaterialToolbar toolbar) {
        rootView = rootView_;
        emptyTipView = emptyTipView_;
        // balanceView has no underscored counterpart; only this trailing parameter supplies it.
        this.balanceView = balanceView;
        this.recyclerView = recyclerView;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }
}
