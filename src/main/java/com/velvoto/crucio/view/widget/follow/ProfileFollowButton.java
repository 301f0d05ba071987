/*
 * Styles the follow button used on profiles: text centred at 14sp, a fixed width of 84dp, a
 * selector text colour and background, and no padding.
 */
package com.velvoto.crucio.view.widget.follow;

import android.content.Context;
import android.content.res.Resources;
import androidx.core.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;

import com.velvoto.crucio.R;

public class ProfileFollowButton extends FollowButton {
    public ProfileFollowButton(Context context) {
        super(context);
    }

    public ProfileFollowButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ProfileFollowButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected final void applyStyle(Context context) {
        Resources resources = context.getResources();

        // 17 is Gravity.CENTER, which is CENTER_HORIZONTAL (1) combined with CENTER_VERTICAL (16).
        setGravity(17);
        setTextSize(14);
        // The 84dp width is converted to pixels for the current density; for example, density 3.0
        // gives 252 pixels.
        setWidth((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 84, resources.getDisplayMetrics()));
        setTextColor(ContextCompat.getColorStateList(context, R.color.profile_follow_button_selector));
        setBackgroundResource(R.drawable.bg_profile_follow_button);
        // All padding is cleared so the background's own padding does not shift the centred text.
        setPadding(0, 0, 0, 0);
    }

}
