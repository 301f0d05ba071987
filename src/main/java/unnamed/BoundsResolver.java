package unnamed;

import android.graphics.Rect;

/**
 * Maps an encoded image and a target rectangle to an animation renderer.
 */
public interface BoundsResolver {

    WebPAnimationRenderer resolve(EncodedImage encodedImage, Rect rect);
}
