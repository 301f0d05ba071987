/*
 * A vertical LinearLayout that inflates widget_top_three_donors_view into itself. It exposes the
 * avatar, name, amount, follow button and background children as public fields for callers to
 * fill. Every constructor runs initView, so all fields are set once construction returns. The
 * click listener in TopThreeDonorsView$2 reads followButton from here.
 */
package com.velvoto.crucio.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvoto.crucio.App;
import com.velvoto.crucio.R;
import com.velvoto.crucio.view.widget.follow.FollowButton;

import li.etc.skycommons.view.ViewUtil;

public class TopThreeDonorsView extends LinearLayout {
    public SimpleDraweeView avatarView;
    public TextView nameView;
    public TextView amountView;
    public FollowButton followButton;
    public ImageView backgroundView;

    /**
     * This is the object returned by avatarView.getLayoutParams(), the one the avatar itself uses.
     */
    public ViewGroup.LayoutParams avatarLayoutParams;
    /**
     * Pixel sizes read from avatar_self_size and avatar_size_72.
     */
    public int avatarSelfSize;
    public int avatarSize;

    public TopThreeDonorsView(Context context) {
        super(context);
        initView(context);
    }

    public TopThreeDonorsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public TopThreeDonorsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // With attachToRoot true, the layout's children go directly under this view and the
        // returned view is this widget, so the lookups below search it.
        View view = LayoutInflater.from(context).inflate(R.layout.widget_top_three_donors_view, this, true);

        setOrientation(LinearLayout.VERTICAL);

        avatarView = view.findViewById(R.id.avatar_view);
        nameView = view.findViewById(R.id.name_view);
        amountView = view.findViewById(R.id.amount_view);
        followButton = view.findViewById(R.id.follow_button);
        backgroundView = view.findViewById(R.id.background_view);

        // Resolved through App.getContext() rather than the constructor's context.
        avatarSelfSize = ViewUtil.getDimensionPixelSize(App.getContext(), R.dimen.avatar_self_size);
        avatarSize = ViewUtil.getDimensionPixelSize(App.getContext(), R.dimen.avatar_size_72);

        // This must follow the findViewById call; inflating with a parent gives the avatar
        // non-null params.
        avatarLayoutParams = avatarView.getLayoutParams();
    }
}
