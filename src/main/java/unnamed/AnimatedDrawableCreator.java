/*
 * Builds a WebPAnimationRenderer for an animated image and its bounds from state held on the given
 * AnimatedFactoryV2Impl. The factory's field n is created on first use and stored back on the
 * factory, so later calls through the same factory reuse that EmptyHolder3 and pass it, with the
 * factory's field d, to each new renderer.
 */
package unnamed;

import android.graphics.Rect;

import com.facebook.fresco.animation.factory.AnimatedFactoryV2Impl;
import com.facebook.imagepipeline.animated.base.AnimatedImageResult;

public final class AnimatedDrawableCreator implements BoundsResolver {
    public final AnimatedFactoryV2Impl factory;

    public AnimatedDrawableCreator(AnimatedFactoryV2Impl animatedFactoryV2Impl) {
        this.factory = animatedFactoryV2Impl;
    }

    @Override
    public final WebPAnimationRenderer resolve(final AnimatedImageResult animation, final Rect rect) {
        int i = AnimatedFactoryV2Impl.p;
        AnimatedFactoryV2Impl animatedFactoryV2Impl = this.factory;
        EmptyHolder3 emptyHolder3 = animatedFactoryV2Impl.n;
        if (emptyHolder3 == null) {
            emptyHolder3 = new EmptyHolder3();
            animatedFactoryV2Impl.n = emptyHolder3;
        }
        return new WebPAnimationRenderer(emptyHolder3, animation, rect, animatedFactoryV2Impl.d);
    }
}
