/*
 * Posts an AudioPlayerIconStarter carrying the view and byte 0 to the view's thread whenever the
 * animation ends.
 */
package li.etc.media.widget.audioplayer

import android.graphics.drawable.Drawable
import androidx.vectordrawable.graphics.drawable.Animatable2Compat
import unnamed.AudioPlayerIconStarter

class LoadingCallback(
    private val view: AudioPlayerIconView
) : Animatable2Compat.AnimationCallback() {

    override fun onAnimationEnd(drawable: Drawable) {
        // The starter runs later on the UI thread, not inside the end callback.
        view.post(
            AudioPlayerIconStarter(
                view,
                0.toByte()
            )
        )
    }
}
