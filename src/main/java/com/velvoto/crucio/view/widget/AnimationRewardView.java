/*
 * Shows a fixed reward icon that bobs up and down while its window is visible. The animation is
 * built once in initView, started when the window becomes visible and cleared otherwise, so it
 * stops running while the view is hidden.
 */
package com.velvoto.crucio.view.widget;

import android.content.Context;
import androidx.appcompat.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.animation.TranslateAnimation;

import com.velvoto.crucio.R;

public class AnimationRewardView extends AppCompatImageView {
    private TranslateAnimation animation;

    public AnimationRewardView(Context context) {
        super(context);
        initView();
    }

    public AnimationRewardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public AnimationRewardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        setImageResource(R.drawable.ic_animation_share_reward);

        // Y moves from 15 pixels down to 0 over 400 ms. With INFINITE repeats in REVERSE mode it
        // then runs back from 0 to 15, which gives a steady up-and-down bob.
        animation = new TranslateAnimation(0, 0, 15, 0);
        animation.setDuration(400);
        animation.setRepeatCount(TranslateAnimation.INFINITE);
        animation.setRepeatMode(TranslateAnimation.REVERSE);
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        if (visibility == VISIBLE) {
            if (animation != null) {
                startAnimation(animation);
            }
        } else {
            clearAnimation();
        }
    }
}
