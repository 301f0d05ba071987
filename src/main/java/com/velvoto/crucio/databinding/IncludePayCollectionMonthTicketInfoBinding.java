package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvoto.crucio.ui.leaderboard.LeaderBoardRankButton;

/**
 * Binding with a ConstraintLayout root. Its child views are passed in but not exposed.
 */
public final class IncludePayCollectionMonthTicketInfoBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    /**
     * Only rootView is stored. The name view, ticket image, LeaderBoardRankButton and its guide
     * text are not retained by this object.
     */
    private IncludePayCollectionMonthTicketInfoBinding(@NonNull ConstraintLayout rootView_,
                                                       @NonNull TextView nameView_,
                                                       @NonNull SimpleDraweeView ticketImageView_,
                                                       @NonNull LeaderBoardRankButton waitingView_,
                                                       @NonNull TextView waitingViewGuide_) {
        rootView = rootView_;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }
}
