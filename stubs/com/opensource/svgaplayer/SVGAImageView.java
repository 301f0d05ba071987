// Stand-in for SVGAPlayer (not served by any registry): an ImageView that shows an SVGADrawable; start/stop only track the playing state.
package com.opensource.svgaplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SVGAImageView extends ImageView {
    private boolean animating;

    public SVGAImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public boolean isAnimating() {
        return animating;
    }

    public void startAnimation() {
        animating = getDrawable() instanceof SVGADrawable;
        invalidate();
    }

    public void stopAnimation(boolean clear) {
        animating = false;
        if (clear) {
            setImageDrawable(null);
        }
    }

    /** The optimizer's name for startAnimation(). */
    public void q() {
        startAnimation();
    }

    /** The optimizer's name for pauseAnimation(). */
    public void m() {
        stopAnimation(false);
    }

    /** The optimizer's name for clear(): stops and drops the drawable. */
    public void u() {
        stopAnimation(true);
    }
}
