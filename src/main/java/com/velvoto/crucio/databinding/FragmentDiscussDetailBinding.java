package com.velvoto.crucio.databinding;

import android.view.View;
import android.view.ViewStub;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.velvoto.crucio.ui.emptyview.EmptyView;

import me.dkzwm.widget.srl.SmoothRefreshLayout;

/**
 * View binding for the discuss detail fragment layout. Its root is a ConstraintLayout.
 */
public final class FragmentDiscussDetailBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    /**
     * Private, so only code inside this class can create an instance. Only the root is stored; the
     * other views passed in are not kept.
     */
    private FragmentDiscussDetailBinding(@NonNull ConstraintLayout rootView_,
                                         @NonNull EmptyView emptyView_,
                                         @NonNull RecyclerView recyclerView_,
                                         @NonNull SmoothRefreshLayout refreshLayout_,
                                         @NonNull ItemCommonSectionBinding sectionTitle_,
                                         @NonNull IncludeAddCommentSendbarBinding sendbar_,
                                         @NonNull IncludeDiscussDetailToolbarBinding toolbar_,
                                         @NonNull ViewStub viewStub_) {
        rootView = rootView_;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }
}
