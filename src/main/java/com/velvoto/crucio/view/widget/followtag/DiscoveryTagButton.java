/*
 * A follow-toggle button that keeps all of FollowTagButton's follow-state behaviour and replaces
 * only the styling step that the parent constructors run. It gets a wider width, a different color
 * selector and a different background.
 */
package com.velvoto.crucio.view.widget.followtag;

import android.content.Context;
import androidx.core.content.ContextCompat;
import android.util.AttributeSet;
import android.view.Gravity;

import com.velvoto.crucio.R;

import unnamed.DimenUtils;

public class DiscoveryTagButton extends FollowTagButton {

    public DiscoveryTagButton(Context context) {
        super(context);
    }

    public DiscoveryTagButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DiscoveryTagButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Runs from the parent's initialize during construction, before this class's constructor body,
     * so it must not read fields of this class. The width comes from mtrl_space_64 instead of the
     * parent's mtrl_space_56.
     */
    @Override
    protected final void initStyle(Context context) {
        setGravity(Gravity.CENTER);
        setTextSize(12);
        setWidth(DimenUtils.getDimensionPixelSize(context, R.dimen.mtrl_space_64));
        setTextColor(ContextCompat.getColorStateList(context, R.color.follow_button_selector));
        setBackgroundResource(R.drawable.bg_follow_button);

        int paddingInPixel = DimenUtils.getDimensionPixelSize(context, R.dimen.mtrl_space_6);
        setPadding(0, paddingInPixel, 0, paddingInPixel);
    }
}
