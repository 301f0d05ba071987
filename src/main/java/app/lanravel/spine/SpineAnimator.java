package app.lanravel.spine;

import com.esotericsoftware.spine.Animation;
import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.android.AndroidSkeletonDrawable;

/**
 * The controller of a {@link SkySpineView}: the loaded drawable and its animation state. Dropping the drawable
 * (setDrawable(null)) leaves the controller unavailable; the view then no longer advances it.
 */
public class SpineAnimator {
    private AndroidSkeletonDrawable drawable;
    private final AnimationState state;

    public SpineAnimator(AndroidSkeletonDrawable drawable) {
        this.drawable = drawable;
        this.state = drawable.getAnimationState();
    }

    public AndroidSkeletonDrawable getDrawable() {
        return drawable;
    }

    public void setDrawable(AndroidSkeletonDrawable drawable) {
        this.drawable = drawable;
    }

    public AnimationState getState() {
        return state;
    }

    /** The skeleton's animation of that name, or null (also once the drawable is dropped). */
    public Animation findAnimation(String name) {
        AndroidSkeletonDrawable drawable = this.drawable;
        return drawable == null ? null : drawable.getSkeletonData().findAnimation(name);
    }
}
