/*
 * Closes the reward video activity once the animation it listens to ends; the start, repeat and
 * cancel callbacks do nothing.
 */
package unnamed;

import android.animation.Animator;

import com.velvoto.crucio.feature.others.AdRewardVideoActivity;

public final class AdRewardVideoAnimatorListener implements Animator.AnimatorListener {
   public final AdRewardVideoActivity activity;

   public AdRewardVideoAnimatorListener(AdRewardVideoActivity activity) {
      this.activity = activity;
   }

   public final void onAnimationCancel(Animator animator) {
   }

   /**
    * Android also calls onAnimationEnd after onAnimationCancel, so a cancelled animation finishes
    * the activity too.
    */
   public final void onAnimationEnd(Animator animator) {
      this.activity.finish();
   }

   public final void onAnimationRepeat(Animator animator) {
   }

   public final void onAnimationStart(Animator animator) {
   }
}
