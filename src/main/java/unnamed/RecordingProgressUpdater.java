/*
 * Animator listener that copies each animated float into the progress widget's field a, then
 * invalidates the widget so it redraws with the new value.
 */
package unnamed;

import android.animation.ValueAnimator;

import com.veldavan.wish.widget.RecordingProgress;

public class RecordingProgressUpdater implements ValueAnimator.AnimatorUpdateListener {
   public final RecordingProgress progress;

   public RecordingProgressUpdater(RecordingProgress progress) {
      this.progress = progress;
   }

   @Override
   public final void onAnimationUpdate(ValueAnimator animation) {
      // The animator must produce Float values, or this unboxing cast throws ClassCastException.
      float value = (Float)animation.getAnimatedValue();
      RecordingProgress progress = this.progress;
      progress.a = value;
      progress.invalidate();
   }
}
