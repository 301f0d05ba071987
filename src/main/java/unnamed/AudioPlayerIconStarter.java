/*
 * Runnable that starts one of the icon view's animated drawables. It checks the view's state when
 * it runs, not when it is built, so it starts nothing if the state has moved on by then.
 */
package unnamed;

import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat;

import li.etc.media.widget.audioplayer.AudioPlayerIconView;

public final class AudioPlayerIconStarter implements Runnable {
    public final byte kind;
    public final AudioPlayerIconView view;

    public AudioPlayerIconStarter(AudioPlayerIconView view, byte kind) {
        this.kind = kind;
        this.view = view;
    }

    @Override
    public final void run() {
        final byte kind = this.kind;
        // Kind 0 starts the loading animation only while the view's state is 1. Any other kind
        // starts the playing animation only while the state is 2. A null drawable is skipped.
        switch (kind) {
            case 0:
                if (this.view.getCurrentState() == 1) {
                    AnimatedVectorDrawableCompat notPlayingDrawable = this.view.getLoadingAnimation();
                    if (notPlayingDrawable != null) {
                        notPlayingDrawable.start();
                    }
                }
                return;
            default:
                if (this.view.getCurrentState() == 2) {
                    AnimatedVectorDrawableCompat playingDrawable = this.view.getPlayingAnimation();
                    if (playingDrawable != null) {
                        playingDrawable.start();
                    }
                }
                return;
        }
    }
}
