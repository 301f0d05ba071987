/*
 * Shows the recording time next to a red point that blinks while the view is on screen. setText
 * writes the formatted time only for positive values. The blink starts on attach or when the
 * window becomes visible, and stops on detach or on any other visibility. blinkAnimation also acts
 * as a flag, so repeated start calls do not stack animations.
 */
package com.velvoto.crucio.view.dialogshow;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.velvoto.crucio.R;
import com.umeng.umzid.pro.cox;

/**
 * 视频录制时间布局
 */
public class DsCaptureRecordTimeView extends FrameLayout {
    private View redPoint;
    private TextView timeText;

    private AnimationSet blinkAnimation;

    public DsCaptureRecordTimeView(Context context) {
        super(context);
        initView(context);
    }

    public DsCaptureRecordTimeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public DsCaptureRecordTimeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);

        View view = inflater.inflate(R.layout.widget_ds_capture_record_time_view, this, true);
        redPoint = view.findViewById(R.id.ds_capture_record_time_red_point);
        timeText = view.findViewById(R.id.ds_capture_record_time_view);
    }

    /**
     * Zero or negative times are ignored, so the last shown time stays until a positive value
     * arrives.
     */
    public void setText(long time) {
        if (time > 0) {
            timeText.setText(cox.f(time));
        }
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        if (visibility == View.VISIBLE) {
            startBlink();
        } else {
            stopBlink();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startBlink();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopBlink();
    }

    /**
     * Returns early while an animation is held, because the attach and visibility callbacks can
     * both arrive for the same showing.
     */
    private void startBlink() {
        if (blinkAnimation != null) {
            return;
        }
        // 缩放动画
        ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 0f, 1.0f, 0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(1000);
        scaleAnimation.setRepeatCount(Animation.INFINITE);
        scaleAnimation.setRepeatMode(Animation.REVERSE);

        //透明动画
        AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0f);
        alphaAnimation.setDuration(1000);
        alphaAnimation.setRepeatCount(Animation.INFINITE);
        alphaAnimation.setRepeatMode(Animation.REVERSE);

        //同时开启持续缩放和透明
        blinkAnimation = new AnimationSet(false);
        blinkAnimation.addAnimation(scaleAnimation);
        blinkAnimation.addAnimation(alphaAnimation);
        redPoint.startAnimation(blinkAnimation);
    }

    /**
     * Setting the field to null lets the next startBlink build a fresh set. clearAnimation removes
     * the animation from the point even when the field was already null.
     */
    private void stopBlink() {
        if (blinkAnimation != null) {
            blinkAnimation.cancel();
            blinkAnimation = null;
        }
        redPoint.clearAnimation();
    }
}
