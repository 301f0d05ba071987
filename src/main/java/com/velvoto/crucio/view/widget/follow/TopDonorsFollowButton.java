/*
 * Styles the follow button used in the top donors list: centred 12sp text, a width and vertical
 * padding taken from dimension resources, and the profile selector text colour and background. It
 * also changes how the button shows the user's own entry.
 */
package com.velvoto.crucio.view.widget.follow;

import android.content.Context;
import androidx.core.content.ContextCompat;
import android.util.AttributeSet;

import com.velvoto.crucio.App;
import com.velvoto.crucio.R;

import li.etc.skycommons.resource.DimenUtil;

public class TopDonorsFollowButton extends FollowButton {
    public TopDonorsFollowButton(Context context) {
        super(context);
    }

    public TopDonorsFollowButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TopDonorsFollowButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected final void applyStyle(Context context) {
        // The text colour list is resolved from the application context, while the dimensions are
        // resolved from the view's context.
        Context app = App.getContext();
        setGravity(17);
        setTextSize(12);
        setWidth(DimenUtil.getPixelSize(context, R.dimen.mtrl_space_64));
        setTextColor(ContextCompat.getColorStateList(app, R.color.profile_follow_button_selector));
        setBackgroundResource(R.drawable.bg_profile_follow_button);

        // The same padding is applied to the top and bottom, and the left and right padding stay
        // at zero.
        int padding = DimenUtil.getPixelSize(context, R.dimen.mtrl_space_6);
        setPadding(0, padding, 0, padding);
    }

    @Override
    public final void showSelfState() {
        Context context = App.getContext();
        setText(context.getString(R.string.self));
        setActivated(false);
    }
}
