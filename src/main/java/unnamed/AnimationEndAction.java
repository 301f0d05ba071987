package unnamed;

import android.view.View;

/**
 * End action of the scale-to-zero hide animations (kinds 0 to 2: the profile icon, the settings
 * button and the role action view): once the view has shrunk it is taken out of the layout, so the
 * matching show path, which checks for a non-visible view, grows it back in from scale 0.
 */
public final class AnimationEndAction implements Runnable {
    public final View view;
    public final byte kind;

    public AnimationEndAction(View view, byte kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public final void run() {
        // Every kind hides its view the same way; 8 is View.GONE, as after the fade-outs in
        // ActionRunnable.
        view.setVisibility(View.GONE);
    }
}
