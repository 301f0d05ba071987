/*
 * Repeatedly calls c on the given animation object with the generation, frame index and loop count
 * captured at construction. The loop stops when c returns true or when the object's l no longer
 * equals the captured generation.
 */
package unnamed;

import kotlin.ranges.RangesKt;

public final class OnDemandAnimationRunnable implements Runnable {
    public final int generation;
    public final int frameIndex;
    public final int loopCount;
    public final com.facebook.fresco.animation.bitmap.preparation.ondemandanimation.c animation;

    public OnDemandAnimationRunnable(int generation, com.facebook.fresco.animation.bitmap.preparation.ondemandanimation.c animation, int frameIndex, int loopCount) {
        this.generation = generation;
        this.animation = animation;
        this.frameIndex = frameIndex;
        this.loopCount = loopCount;
    }

    @Override
    public final void run() {
        int generationTmp = generation;
        com.facebook.fresco.animation.bitmap.preparation.ondemandanimation.c animationTmp = animation;
        int frameIndexTmp = frameIndex;
        int loopCountTmp = loopCount;
        int ignored = com.facebook.fresco.animation.bitmap.preparation.ondemandanimation.c.q;
        // Keep working while this task's generation is still the current one; clear k afterwards if it still is.
        try {
            while (generationTmp == animationTmp.l) {
                // The first argument is n clamped to at least 0, e.g. n of -3 becomes 0 and n of 5
                // stays 5.
                boolean finished = animationTmp.c(RangesKt.coerceAtLeast(animationTmp.n, 0), frameIndexTmp, loopCountTmp, generationTmp);
                if (finished) {
                    break;
                }
            }
        } finally {
            // finally runs even when c throws, and only a task whose generation still matches l
            // resets k, so a task whose generation no longer matches leaves it alone.
            if (generationTmp == animationTmp.l) {
                animationTmp.k = false;
            }
        }
    }
}
