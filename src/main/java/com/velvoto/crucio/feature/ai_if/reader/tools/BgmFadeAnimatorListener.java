/*
 * Animator listener that acts only when an animation ends, moving the shared static
 * AIIFBgmPlayerManager volume state from CROSS_FADING back to NORMAL.
 */
package com.velvoto.crucio.feature.ai_if.reader.tools;

import android.animation.Animator;

public final class BgmFadeAnimatorListener implements Animator.AnimatorListener {
    @Override // android.animation.Animator.AnimatorListener
    public final void onAnimationCancel(Animator animator) {
    }

    @Override // android.animation.Animator.AnimatorListener
    public final void onAnimationEnd(Animator animator) {
        // Only CROSS_FADING is reset, so any other state set in the meantime is left as is;
        // cancelled animations also arrive here, since Android calls onAnimationEnd after
        // onAnimationCancel.
        if (AIIFBgmPlayerManager.volumeState == AIIFBgmPlayerManager.VolumeState.CROSS_FADING) {
            AIIFBgmPlayerManager.volumeState = AIIFBgmPlayerManager.VolumeState.NORMAL;
        }
    }

    @Override // android.animation.Animator.AnimatorListener
    public final void onAnimationRepeat(Animator animator) {
    }

    @Override // android.animation.Animator.AnimatorListener
    public final void onAnimationStart(Animator animator) {
    }
}
