/*
 * Keeps only the ConstraintLayout root of its layout, set by the private constructor and returned
 * by getRoot.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvoto.crucio.ui.emptyview.EmptyView;

public final class FragmentUgcPublish2Binding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    /**
     * Receives an avatar, an empty view, a recycler view, a Space and three nested bindings for
     * the cowriters, sendbar and toolbar includes, and keeps none of them. Those subtrees are
     * reached only through the root.
     */
    private FragmentUgcPublish2Binding(@NonNull ConstraintLayout rootView_,
                                       @NonNull SimpleDraweeView avatarView_,
                                       @NonNull IncludeUgcPublish2CowritersBinding cowritersLayout_,
                                       @NonNull EmptyView emptyView_,
                                       @NonNull RecyclerView recyclerView_,
                                       @NonNull Space space_,
                                       @NonNull IncludeUgcPublishSendbar2Binding sendbar_,
                                       @NonNull IncludeUgcPublish2ToolbarBinding toolbar_) {
        rootView = rootView_;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }
}
