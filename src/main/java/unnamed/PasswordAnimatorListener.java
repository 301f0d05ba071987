/*
 * Reports a finished password entry once an animation on the PasswordEditText ends. The end
 * callback hands the current text to the field's completion listener, if one is set; the start,
 * repeat and cancel callbacks do nothing.
 */
package unnamed;

import android.animation.Animator;
import android.text.Editable;

import com.velvoto.crucio.ui.widget.PasswordEditText;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class PasswordAnimatorListener implements Animator.AnimatorListener {
    public final Editable editable;
    public final PasswordEditText passwordEditText;

    /**
     * No handling is needed on cancel, because Animator still calls onAnimationEnd after a cancel,
     * so completion is reported either way.
     */
    @Override // android.animation.Animator.AnimatorListener
    public void onAnimationCancel(Animator animator) {
    }

    @Override // android.animation.Animator.AnimatorListener
    public void onAnimationRepeat(Animator animator) {
    }

    @Override // android.animation.Animator.AnimatorListener
    public void onAnimationStart(Animator animator) {
    }

    public PasswordAnimatorListener(PasswordEditText passwordEditText, Editable editable) {
        this.passwordEditText = passwordEditText;
        this.editable = editable;
    }

    @Override // android.animation.Animator.AnimatorListener
    public void onAnimationEnd(Animator animator) {
        // The listener is fetched at end time, so a listener set or cleared during the animation
        // is the one honoured; if none is set, the text is dropped.
        Function1<String, Unit> onPasswordCompleteListener = this.passwordEditText.getOnPasswordCompleteListener();
        if (onPasswordCompleteListener != null) {
            // toString() reads the Editable as it stands when the animation ends, not as it was
            // when this listener was built.
            onPasswordCompleteListener.invoke(this.editable.toString());
        }
    }
}
