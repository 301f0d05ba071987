/*
 * Shows or hides the root view of a StoryAutoReadComponent's binding in step with an animation.
 * When showing, the root becomes visible as the animation starts, so the panel is seen animating
 * in. When hiding, the root is set to GONE only after the animation ends, so the outgoing
 * animation can still play.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.velvoto.crucio.feature.story.story.component.StoryAutoReadComponent;

/**
 * 自动阅读面板动画监听器
 */
public final class AutoReadAnimatorListener extends AnimatorListenerAdapter {
    /**
     * Fixed at construction, this decides whether the start callback or the end callback changes
     * visibility.
     */
    public final boolean visible;
    public final StoryAutoReadComponent component;

    public AutoReadAnimatorListener(boolean visible, StoryAutoReadComponent component) {
        this.visible = visible;
        this.component = component;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);
        if (visible) {
            View root = component.bindingValue().getRoot();
            root.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        if (!visible) {
            View root = component.bindingValue().getRoot();
            root.setVisibility(View.GONE);
        }
    }
}
