/*
 * Collects a boolean flow and keeps the fragment's send view's activated state and visibility in
 * step with it. A repeated value returns at once. A change cancels any running animation and then
 * scales the view up to 1 or down to 0.
 */
package unnamed;

import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.OvershootInterpolator;

import com.velvoto.crucio.feature.ai_chat.chat_single_profile.AiChatSingleProfileFragment;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

/**
 * Shows or hides the comment input button with a scale animation whenever the activated flag changes.
 */
public final class SingleProfileActivationCollector implements FlowCollector {
    public final AiChatSingleProfileFragment fragment;

    @Override
    public final java.lang.Object emit(java.lang.Object param1, Continuation param2) {
        var activated = (boolean) param1;
        // Skips all work when the view already has this state, so repeated emissions don't restart
        // the animation.
        if (fragment.getBinding().sendView.isActivated() == activated) {
            return Unit.INSTANCE;
        }
        var settingsBtn = fragment.getBinding().sendView;

        settingsBtn.setActivated(activated);
        // Cancelling first matters because ViewPropertyAnimator runs an end action only when its
        // animation ends normally. A shrink that is interrupted by a new true value therefore
        // never runs its end action.
        settingsBtn.animate().cancel();
        if (activated) {
            // The view starts from scale 0 only when it is not visible; a view caught mid-shrink
            // grows back from its current scale.
            if (settingsBtn.getVisibility() != View.VISIBLE) {
                settingsBtn.setScaleX(0);
                settingsBtn.setScaleY(0);
                settingsBtn.setVisibility(View.VISIBLE);
            }

            settingsBtn.animate()
                    .scaleX(1f)
                    .scaleY(1f)
                    .setDuration(250)
                    .setInterpolator(new OvershootInterpolator())
                    .withEndAction(null)
                    .start();
        } else {
            // The shrink is shorter than the grow (200 ms against 250 ms) and hands the view and
            // byte 1 to AnimationEndAction, which runs when the shrink finishes.
            settingsBtn
                    .animate()
                    .scaleX(0)
                    .scaleY(0)
                    .setDuration(200)
                    .setInterpolator(new AccelerateInterpolator())
                    .withEndAction(new AnimationEndAction(settingsBtn, (byte) 1))
                    .start();
        }
        return Unit.INSTANCE;
    }

    public SingleProfileActivationCollector(AiChatSingleProfileFragment fragment) {
        this.fragment = fragment;
    }
}
