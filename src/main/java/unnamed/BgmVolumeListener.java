/*
 * Drives background music volume from an animator: on every frame the animated value is written
 * straight into the shared player's volume.
 */
package unnamed;

import android.animation.ValueAnimator;

import androidx.media3.common.Player;

import com.velvoto.crucio.feature.ai_if.reader.tools.AIIFBgmPlayerManager;

public final class BgmVolumeListener implements ValueAnimator.AnimatorUpdateListener {
    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator it) {
        AIIFBgmPlayerManager aIIFBgmPlayerManager = AIIFBgmPlayerManager.INSTANCE;
        Player player = AIIFBgmPlayerManager.player;
        // The animator must produce Float values, as a float animator does; any other type fails
        // the cast.
        Object animatedValue = it.getAnimatedValue();
        player.setVolume(((Float) animatedValue).floatValue());
    }
}
