/*
 * Plays a countdown overlay. startCountDown subscribes to the sequence built from cmg.a(duration):
 * each index goes to showCount, an error is printed, and completion calls showBoard. showCount
 * animates one number per index. showBoard pops up a board whose top part tilts and springs back,
 * then the board fades out and the whole view hides itself. The subscription is kept in
 * countDownDisposable and the board's delayed callbacks in disposables. stopCountDown, which also
 * runs on detach, disposes the subscription and hides every child, and startCountDown does the
 * same reset before it subscribes again.
 */
package com.velvoto.crucio.view.dialogshow;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.OvershootInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.velvoto.crucio.R;
import com.umeng.umzid.pro.cmf;
import com.umeng.umzid.pro.cmg;
import com.umeng.umzid.pro.exu;
import com.umeng.umzid.pro.exx;
import com.umeng.umzid.pro.eyr;
import com.umeng.umzid.pro.eys;

import java.util.concurrent.TimeUnit;

public class DsCaptureCountDownView extends FrameLayout {
    private final int duration = 3;

    /**
     * Collects the two delayed board callbacks created in showBoard, so start and stop can deal
     * with them together with the countdown subscription.
     */
    private final eyr disposables = new eyr();

    private TextView countText;
    private View boardTopView;
    private View boardLayout;
    /**
     * The subscription that is currently running. It is disposed before a new one replaces it and
     * is set to null by stopCountDown.
     */
    private eys countDownDisposable;

    public DsCaptureCountDownView(Context context) {
        super(context);
        initView(context);
    }

    public DsCaptureCountDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public DsCaptureCountDownView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.widget_ds_capture_countdown_view, this, true);

        countText = view.findViewById(R.id.ds_capture_countdown_text_view);
        boardTopView = view.findViewById(R.id.ds_capture_countdown_board_top_view);
        boardLayout = view.findViewById(R.id.ds_capture_countdown_board_layout);

        // The number and the board both start hidden and only appear once the countdown delivers
        // values.
        boardLayout.setVisibility(View.GONE);
        countText.setVisibility(GONE);

        setBackgroundColor(0xFFFFFF);
    }

    public final void startCountDown() {
        setVisibility(VISIBLE);

        // Drops any animation left over from an earlier run before the children are hidden again.
        countText.clearAnimation();
        boardTopView.clearAnimation();
        boardLayout.clearAnimation();

        countText.setVisibility(View.GONE);
        boardLayout.setVisibility(View.GONE);

        // Disposing the previous subscription stops an earlier countdown from still calling
        // showCount or showBoard alongside the new one.
        if (countDownDisposable != null) {
            countDownDisposable.dispose();
        }
        disposables.a();

        // Each emitted index is passed to showCount, errors are only printed, and completion hands
        // over to showBoard.
        countDownDisposable = cmg.a(duration)
                .a(cmf.a::b)
                .a(this::showCount, Throwable::printStackTrace, this::showBoard);
    }

    /**
     * Hides the whole view at once and disposes the countdown. onDetachedFromWindow also calls
     * this, so nothing keeps driving a detached view.
     */
    public final void stopCountDown() {
        setVisibility(GONE);

        countText.clearAnimation();
        boardTopView.clearAnimation();
        boardLayout.clearAnimation();

        countText.setVisibility(View.GONE);
        boardLayout.setVisibility(View.GONE);

        if (countDownDisposable != null) {
            countDownDisposable.dispose();
            countDownDisposable = null;
        }
        disposables.a();
    }

    @Override
    protected void onDetachedFromWindow() {
        stopCountDown();
        super.onDetachedFromWindow();
    }

    /**
     * Shows one number for about 900 ms. It fades in and grows from 0.2 to full size over 400 ms.
     * From 600 ms it fades out while scaling from 1 to 2 for 300 ms, and the end listener then
     * hides it. Index 0 draws nothing, so a sequence 0,1,2,3 would show only 1, 2 and 3.
     */
    private void showCount(long index) {
        if (index == 0) {
            return;
        }
        setVisibility(VISIBLE);
        countText.setVisibility(VISIBLE);
        countText.setText(String.valueOf(index));

        final float fromAlpha = 0F;
        final float toAlpha = 1F;

        //数字淡入
        AlphaAnimation bgAlphaAnimation = new AlphaAnimation(fromAlpha, toAlpha);
        bgAlphaAnimation.setDuration(400);

        //数字从小变大
        float fromScale = 0.2f;
        float toScale = 1f;
        ScaleAnimation scaleAnimation = new ScaleAnimation(fromScale, toScale, fromScale, toScale, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(400);

        //数字从有变透明
        AlphaAnimation alphaAnimation = new AlphaAnimation(toScale, 0F);
        alphaAnimation.setDuration(300);
        alphaAnimation.setStartOffset(600);

        //数字从大变更大
        float fromScale300 = 1f;
        float toScale300 = 2f;
        ScaleAnimation scale300Animation = new ScaleAnimation(fromScale300, toScale300, fromScale300, toScale300, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scale300Animation.setDuration(300);
        scale300Animation.setStartOffset(600);

        // Passing false lets each child keep its own interpolator. The start offsets play the
        // second pair after the first.
        AnimationSet animationSet = new AnimationSet(false);
        animationSet.addAnimation(bgAlphaAnimation);
        animationSet.addAnimation(scaleAnimation);
        animationSet.addAnimation(alphaAnimation);
        animationSet.addAnimation(scale300Animation);

        animationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                countText.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        countText.startAnimation(animationSet);
    }

    /**
     * Runs when the countdown completes. The top view snaps to -15 degrees and the board fades in
     * over 600 ms while scaling up from nothing. The callbacks registered with 700 and 900 ms then
     * swing the top back and fade the board out.
     */
    private void showBoard() {
        countText.setVisibility(View.GONE);
        boardLayout.setVisibility(View.VISIBLE);

        float fromDegrees = 0;
        float toDegrees = -15;
        //板子向上旋转
        RotateAnimation rotateAnimation = new RotateAnimation(fromDegrees, toDegrees, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f);
        rotateAnimation.setFillEnabled(true);
        rotateAnimation.setFillAfter(true);
        // Zero duration with fill-after holds the tilted pose from the first frame until
        // resetBoardRotation starts a new animation on the same view.
        rotateAnimation.setDuration(0);
        boardTopView.startAnimation(rotateAnimation);

        //板子完全显示后，回退到原始位置
        eys rotateBackDisposable = exu.a(700, TimeUnit.MILLISECONDS)
                .a((exx) cmf.a::b)
                .a(this::resetBoardRotation, Throwable::printStackTrace);
        disposables.a(rotateBackDisposable);

        //板子出来
        AlphaAnimation boardAlpha = new AlphaAnimation(0, 1);
        boardAlpha.setDuration(600);

        ScaleAnimation boardScale = new ScaleAnimation(0f, 1f, 0f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        boardScale.setDuration(200);
        boardScale.setDuration(400);
        // A tension of 4 makes the scale pass beyond full size before it settles, which gives a
        // pop-in effect.
        boardScale.setInterpolator(new OvershootInterpolator(4));

        AnimationSet aboutAnimation = new AnimationSet(false);
        aboutAnimation.addAnimation(boardAlpha);
        aboutAnimation.addAnimation(boardScale);
        boardLayout.startAnimation(aboutAnimation);

        //0.9秒后淡出
        eys hide = exu.a(900, TimeUnit.MILLISECONDS)
                .a((exx) cmf.a::b)
                .a(this::hideBoard, Throwable::printStackTrace);
        disposables.a(hide);
    }

    /**
     * Starts at -15 degrees around the same pivot used in showBoard, so the top returns to level
     * in 100 ms without a jump.
     */
    private void resetBoardRotation() throws Throwable {
        float fromDegrees = -15;
        float toDegrees = 0;
        //板子向上旋转完，回到原始位置
        RotateAnimation rotateAnimation = new RotateAnimation(fromDegrees, toDegrees, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f);

        rotateAnimation.setDuration(100);
        boardTopView.startAnimation(rotateAnimation);
    }

    /**
     * Fades the board out over 100 ms. The board and the whole view are set to GONE only when the
     * fade ends, so the fade stays visible.
     */
    private void hideBoard() throws Throwable {
        final float toAlpha = 0F;
        final float fromAlpha = 1F;
        //板子淡出
        AlphaAnimation bgAlphaAnimation = new AlphaAnimation(fromAlpha, toAlpha);
        bgAlphaAnimation.setDuration(100);
        bgAlphaAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                boardLayout.setVisibility(View.GONE);
                setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        boardLayout.startAnimation(bgAlphaAnimation);
    }
}
