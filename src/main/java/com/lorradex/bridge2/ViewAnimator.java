/*
 * Turns an AnimationSpec into one AnimatorSet of ObjectAnimators on a target view and plays it,
 * and also draws a ripple circle for that view. startAnimation maps each keyframe to an animator,
 * with the spec's repeat, repeat mode and duration taking precedence over the keyframe's own. It
 * then plays the animators one after another or together. A "ripple" keyframe records its colour,
 * and drawRipple paints a translucent circle around the point set by setCenter, sized by a
 * RippleSource's progress; setCenter therefore needs the view size before drawing.
 */
package com.lorradex.bridge2;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import java.util.ArrayList;
import java.util.List;

@com.lorradex.meta.Metadata2(data = {0, 1, 976, 70})
public class ViewAnimator {
    public AnimatorSet animatorSet;
    public AnimationSpec animSpec;
    public int centerX;
    public int centerY;
    public String rippleColor;
    public Paint ripplePaint;
    public View target;

    public ViewAnimator(View target, AnimationSpec spec) {
        this.target = target;
        this.animSpec = spec;
        this.animatorSet = new AnimatorSet();
        Paint paint = new Paint();
        this.ripplePaint = paint;
        paint.setAntiAlias(true);
    }

    public void cancelAnimation() {
        AnimatorSet animatorSet = this.animatorSet;
        if (animatorSet != null) {
            animatorSet.cancel();
        }
    }

    public void startAnimation() {
        ArrayList<Animator> animators = new ArrayList<>();
        List<AnimationSpec.Keyframe> keyframes = this.animSpec.getKeyframes();
        if (keyframes == null || keyframes.size() <= 0) {
            return;
        }
        for (AnimationSpec.Keyframe keyframe : keyframes) {
            if (keyframe != null) {
                ObjectAnimator animator = new ObjectAnimator();
                animator.setDuration(keyframe.getDuration());
                // The spec names "translateX" and "translateY" map to the View properties
                // translationX and translationY; any other type is used as the property name
                // directly.
                if (TextUtils.equals(keyframe.getType(), "translateX")) {
                    animator.setPropertyName("translationX");
                } else if (TextUtils.equals(keyframe.getType(), "translateY")) {
                    animator.setPropertyName("translationY");
                } else {
                    animator.setPropertyName(keyframe.getType());
                }
                animator.setStartDelay(keyframe.getStartDelay());
                animator.setTarget(this.target);
                if (TextUtils.equals(keyframe.getType(), "backgroundColor")) {
                    // Colour endpoints are cast to int colours and blended channel by channel by
                    // the ArgbEvaluator set below.
                    animator.setIntValues((int) keyframe.getFrom(), (int) keyframe.getTo());
                } else {
                    animator.setFloatValues(keyframe.getFrom(), keyframe.getTo());
                }
                // A repeat count on the whole spec overrides the keyframe's own
                int repeatCount = (int) this.animSpec.getRepeatCount();
                if (repeatCount != 0) {
                    animator.setRepeatCount(repeatCount);
                } else {
                    animator.setRepeatCount((int) keyframe.getRepeatCount());
                }
                if (TextUtils.equals(keyframe.getType(), "backgroundColor")) {
                    animator.setEvaluator(new ArgbEvaluator());
                }
                // An empty spec repeat mode falls back to the keyframe's; "reverse" maps to
                // ValueAnimator.REVERSE (2), and anything else maps to RESTART (1).
                String repeatStyle = this.animSpec.getRepeatMode();
                if (TextUtils.isEmpty(repeatStyle)) {
                    repeatStyle = keyframe.getRepeatMode();
                }
                if (TextUtils.equals(repeatStyle, "reverse")) {
                    animator.setRepeatMode(2);
                } else {
                    animator.setRepeatMode(1);
                }
                // Explicit values replace the from/to pair set above.
                if (keyframe.getValues() != null && keyframe.getValues().length > 0) {
                    animator.setFloatValues(keyframe.getValues());
                }
                if (TextUtils.equals(keyframe.getType(), "rotationX")) {
                    // Posted so the pivot is set after layout, when width and height are known;
                    // the view then tilts about its bottom edge, centred horizontally.
                    this.target.post(new Runnable() {
                        @Override
                        public void run() {
                            ViewAnimator.this.target.setPivotX(ViewAnimator.this.target.getWidth() / 2.0f);
                            ViewAnimator.this.target.setPivotY(ViewAnimator.this.target.getHeight());
                        }
                    });
                }
                if (TextUtils.equals(keyframe.getType(), "ripple")) {
                    this.rippleColor = keyframe.getColor();
                }
                String identifier = keyframe.getInterpolator();
                // Unlisted identifiers leave the animator's default interpolator; "standard" is
                // treated like "linear".
                switch (identifier) {
                    case "accelerate":
                        animator.setInterpolator(new AccelerateInterpolator());
                        break;
                    case "decelerate":
                        animator.setInterpolator(new DecelerateInterpolator());
                        break;
                    case "accelerateDecelerate":
                        animator.setInterpolator(new AccelerateDecelerateInterpolator());
                        break;
                    case "linear":
                    case "standard":
                        animator.setInterpolator(new LinearInterpolator());
                        break;
                }
                animators.add(animator);
            }
        }
        // The AnimatorSet applies a non-zero spec duration to every child, replacing each
        // keyframe's own duration.
        if (this.animSpec.getDuration() != 0) {
            this.animatorSet.setDuration(this.animSpec.getDuration());
        }
        this.animatorSet.setStartDelay(this.animSpec.getStartDelay());
        if (TextUtils.equals(this.animSpec.getOrdering(), "sequentially")) {
            this.animatorSet.playSequentially(animators);
        } else {
            this.animatorSet.playTogether(animators);
        }
        this.animatorSet.start();
    }

    public void drawRipple(Canvas canvas, RippleSource controller) {
        // Any failure, such as an unparsable colour or a parent that is not a ViewGroup, is caught
        // and dropped so that the draw call returns normally.
        try {
            // Nothing is drawn until the controller reports non-zero progress and a ripple
            // keyframe has set a colour.
            if (controller.getRipple() != 0.0f && !TextUtils.isEmpty(this.rippleColor)) {
                int color = com.lorradex.color.ColorParser.parseColor(this.rippleColor);
                this.ripplePaint.setColor(color);
                // Alpha is set after setColor, which would otherwise overwrite it with the parsed
                // colour's alpha.
                this.ripplePaint.setAlpha(90);
                ((ViewGroup) this.target.getParent()).setClipChildren(true);
                // The radius is twice the smaller half-size times progress: setCenter(200, 100)
                // puts the centre at (100, 50), and progress 0.5 gives a radius of 50.
                canvas.drawCircle(this.centerX, this.centerY, (Math.min(this.centerX, this.centerY) << 1) * controller.getRipple(), this.ripplePaint);
            }
        } catch (Throwable e) {
            e.getMessage();
        }
    }

    // Integer division drops odd pixels: a width of 201 gives a centerX of 100.
    public void setCenter(int width, int height) {
        this.centerX = width / 2;
        this.centerY = height / 2;
    }
}
