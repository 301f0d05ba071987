/*
 * Binds one donor ranking entry to a card with a rank background, avatar, name, donated amount and
 * follow button. Every constructor inflates the layout and caches the child views and the avatar
 * pixel size through initView, so bindData can rebind the same view any number of times. Avatar
 * taps post an OpenUserEvent on the default bus, and follow taps go to the button's own toggle.
 */
package com.velvoto.crucio.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvoto.crucio.App;
import com.velvoto.crucio.R;
import com.velvoto.crucio.bean.donate.ranking.DonateRankingItem;
import com.velvoto.crucio.bean.user.FollowState;
import com.velvoto.crucio.bean.user.User;
import com.velvoto.crucio.event.OpenUserEvent;
import com.velvoto.crucio.network.ImageUrls;
import com.velvoto.crucio.view.widget.follow.FollowButtonV3;

import unnamed.DisplayUtil;

import org.greenrobot.eventbus.EventBus;

public class DonateRankingTopThreeView extends LinearLayout {
    private ImageView backgroundView;
    private SimpleDraweeView avatarView;
    private TextView nameView;
    private TextView amountView;
    private FollowButtonV3 followButton;
    private int avatarSize;

    public DonateRankingTopThreeView(Context context) {
        super(context);
        initView(context);
    }

    public DonateRankingTopThreeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public DonateRankingTopThreeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.widget_donate_ranking_top_three_view, this, true);

        setOrientation(LinearLayout.VERTICAL);

        backgroundView = view.findViewById(R.id.background_view);
        avatarView = view.findViewById(R.id.avatar_view);
        nameView = view.findViewById(R.id.name_view);
        amountView = view.findViewById(R.id.amount_view);
        followButton = view.findViewById(R.id.follow_button);

        // Cached once so each bind requests the avatar image at this pixel size instead of
        // resolving the dimension again.
        avatarSize = DisplayUtil.getDimensionPixelSize(context, R.dimen.user_avatar_size_56);
    }

    /**
     * A null item hides the whole view; a non-null item makes it visible again, which undoes an
     * earlier null bind on a reused view. A non-null item must carry a non-null user, since the
     * user's fields are read without a check.
     */
    public final void bindData(DonateRankingItem item, int position) {
        if (item == null) {
            setVisibility(View.GONE);
            return;
        } else {
            setVisibility(View.VISIBLE);
        }

        // Positions 0 to 2 get their rank artwork; any other position clears the image so artwork
        // from an earlier bind does not linger.
        switch (position) {
            case 0:
                backgroundView.setImageResource(R.drawable.bg_top_donors_1);
                break;
            case 1:
                backgroundView.setImageResource(R.drawable.bg_top_donors_2);
                break;
            case 2:
                backgroundView.setImageResource(R.drawable.bg_top_donors_3);
                break;
            default:
                backgroundView.setImageDrawable(null);
        }

        User user = item.user;
        FollowState followState = item.followState;

        avatarView.setImageURI(ImageUrls.getAvatarUrl(user.avatarUuid, ImageUrls.getImageSize(avatarSize)));
        avatarView.setOnClickListener(view -> onAvatarClick(user, view));

        nameView.setText(user.name);
        // The amount is divided by 100.0 before formatting, so a stored 12345 is shown as 123.45
        // through the format string.
        amountView.setText(App.getContext().getString(R.string.top_donors_format, item.amount / 100.0d));

        followButton.setFollowState(followState);
        followButton.setOnClickListener(this::onFollowClick);
    }

    private static void onAvatarClick(User user, View v) {
        OpenUserEvent openUserEvent = new OpenUserEvent(user.uuid);
        EventBus.getDefault().post(openUserEvent);
    }

    private void onFollowClick(View v) {
        followButton.toggleFollow();
    }
}
