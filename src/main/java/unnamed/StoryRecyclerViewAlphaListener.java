/*
 * Animator update listener that turns the animated value into the alpha of the StoryRecyclerView's
 * black maskPaint, then invalidates the view so it redraws with the new mask. Both mode branches
 * do the same thing.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.graphics.Color;
import android.graphics.Paint;

import androidx.core.graphics.ColorUtils;

import com.velvoto.crucio.ui.recyclerview.StoryRecyclerView;

public final class StoryRecyclerViewAlphaListener implements ValueAnimator.AnimatorUpdateListener {
    public final byte mode;
    public final StoryRecyclerView recyclerView;
    public StoryRecyclerViewAlphaListener(StoryRecyclerView recyclerView, byte mode) {
        this.mode = mode;
        this.recyclerView = recyclerView;
    }
    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        switch (mode) {
            case 0: {
                StoryRecyclerView recyclerView = this.recyclerView;
                Paint maskPaint = recyclerView.maskPaint;
                int toColor = Color.BLACK;
                // The animator must produce Float values. For example, 0.5 becomes (int) 127.5 =
                // 127, a half-transparent black.
                float alpha = (Float) animation.getAnimatedValue();
                // Values outside 0 to 1 give an alpha outside 0 to 255, which
                // ColorUtils.setAlphaComponent rejects by throwing.
                maskPaint.setColor(ColorUtils.setAlphaComponent(toColor, (int) (alpha * 255)));
                // The Paint change alone does not redraw anything, so invalidate is what makes
                // each frame's alpha visible.
                recyclerView.invalidate();
            }
            break;
            default: {
                StoryRecyclerView recyclerView2 = this.recyclerView;
                Paint maskPaint = recyclerView2.maskPaint;
                int color = Color.BLACK;
                maskPaint.setColor(ColorUtils.setAlphaComponent(color, (int) (((Float) animation.getAnimatedValue()).floatValue() * 255)));
                recyclerView2.invalidate();
            }
            break;
        }

    }
}
