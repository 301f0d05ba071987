/*
 * Maps a decoded animated image result and a bounds rectangle to a WebP animation renderer.
 */
package unnamed;

import android.graphics.Rect;

import com.facebook.imagepipeline.animated.base.AnimatedImageResult;

public interface BoundsResolver {

    WebPAnimationRenderer resolve(AnimatedImageResult encodedImage, Rect rect);
}
