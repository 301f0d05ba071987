/*
 * Listens for the end of an animation and, once the dialog reports its switch finished, shows a
 * completion message for the chosen orientation and schedules the dialog's dismissal; until then,
 * it restarts the given animator set.
 */
package unnamed

import android.animation.Animator
import android.animation.AnimatorSet
import android.view.View

import androidx.core.view.ViewCompat

import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.ui.widget.readingorientation.ReadingOrientationSwitcherDialog

class ReadingOrientationSwitchListener(
    private val dialog: ReadingOrientationSwitcherDialog,
    private val view: View,
    private val animatorSet: AnimatorSet
) : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) {}
    override fun onAnimationCancel(animation: Animator) {}

    override fun onAnimationEnd(animation: Animator) {
        if (dialog.isSwitchFinished) {
            // Any orientation other than "male" gets the female message.
            if (dialog.readingOrientation == "male") {
                dialog.textView.text = App.getContext().getString(R.string.gender_switch_male_completed)
            } else {
                dialog.textView.text = App.getContext().getString(R.string.gender_switch_female_completed)
            }
            // The dismiss runnable is posted on the view's animation timing to run 300 ms later.
            ViewCompat.postOnAnimationDelayed(view, DialogDismissRunnable(dialog), 300)
        } else {
            animatorSet.start()
        }
    }

    override fun onAnimationRepeat(animation: Animator) {}
}
