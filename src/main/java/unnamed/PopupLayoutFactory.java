/*
 * Resolves each image source and bounds rect into a new WebPAnimationRenderer, passing a fresh
 * EmptyHolder3 and the flag fixed at construction.
 */
package unnamed;

import android.graphics.Rect;

public final class PopupLayoutFactory implements BoundsResolver {
    public final boolean flag;

    public PopupLayoutFactory(boolean z) {
        this.flag = z;
    }

    @Override
    public final WebPAnimationRenderer resolve(AnimatedImageSource imageSource, Rect rect) {
        return new WebPAnimationRenderer(new EmptyHolder3(), imageSource, rect, this.flag);
    }
}
