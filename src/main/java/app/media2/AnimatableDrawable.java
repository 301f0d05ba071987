package app.media2;

import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;

/**
 * Abstract base for drawables that also support starting, stopping and running checks.
 */
public abstract class AnimatableDrawable extends Drawable implements Animatable {
}
