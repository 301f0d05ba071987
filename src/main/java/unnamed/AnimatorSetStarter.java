/*
 * Wraps an AnimatorSet in a Runnable whose run() starts it, so the start can be scheduled like any
 * other task.
 */
package unnamed;

import android.animation.AnimatorSet;

public final class AnimatorSetStarter implements Runnable {
    public final AnimatorSet set;

    public AnimatorSetStarter(AnimatorSet animatorSet) {
        this.set = animatorSet;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.set.start();
    }
}
