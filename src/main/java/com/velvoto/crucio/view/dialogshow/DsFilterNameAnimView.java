/*
 * Shows a filter name briefly whenever it changes: the text fades in, holds, and fades out, and
 * the view is visible only while that runs. One AnimatorSet is built at construction, restarted
 * for each new name and dropped on detach, after which setFilterName rebuilds it.
 */
package com.velvoto.crucio.view.dialogshow;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import android.text.TextUtils;

public class DsFilterNameAnimView extends AppCompatTextView {
    private String currentName;

    private AnimatorSet animatorSet;

    public DsFilterNameAnimView(Context context) {
        super(context);
        initAnimator();
    }

    public DsFilterNameAnimView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAnimator();
    }

    public DsFilterNameAnimView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAnimator();
    }

    private void initAnimator() {
        // Both fades run in one set: alpha rises over the first 200 ms, holds, and the delayed
        // fade-out runs from 600 to 800 ms.
        ObjectAnimator fadeIn = ObjectAnimator.ofFloat(this, ALPHA, 0f, 1f);
        fadeIn.setDuration(200);

        ObjectAnimator fadeOut = ObjectAnimator.ofFloat(this, ALPHA, 1f, 0f);
        fadeOut.setDuration(200);
        fadeOut.setStartDelay(600);

        animatorSet = new AnimatorSet();
        animatorSet.playTogether(fadeIn, fadeOut);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animator) {
                super.onAnimationCancel(animator);
                // A cancel caused by a new name hides the view, but the restart that follows shows
                // it again through onAnimationStart.
                setVisibility(View.GONE);
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                super.onAnimationEnd(animator);
                setVisibility(View.GONE);
            }
        });
    }

    public final void setFilterName(String name) {
        // Repeating the current name, null included, starts no animation.
        if (TextUtils.equals(currentName, name)) {
            return;
        }
        setText(name);
        currentName = name;

        if (animatorSet == null) {
            initAnimator();
        }
        if (animatorSet.isRunning()) {
            animatorSet.cancel();
        }
        animatorSet.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (animatorSet != null) {
            // Listeners are removed before cancelling so the cancel does not change visibility on
            // a detached view.
            animatorSet.removeAllListeners();
            animatorSet.cancel();
            animatorSet = null;
        }
    }
}
