/*
 * Animates the send icon in the profile fragment's binding to match each emitted Boolean: true
 * pops it in with an overshoot, and false shrinks it away. A value equal to the icon's current
 * activated state is ignored, so the activated flag serves as the record of the last applied
 * value.
 */
package unnamed;

import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.OvershootInterpolator;

import androidx.appcompat.widget.AppCompatImageView;

import com.velvoto.crucio.feature.ai_chat.chat_character_profile.AiChatCharacterProfileFragment;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class ProfileIconCollector implements FlowCollector {
    public final AiChatCharacterProfileFragment fragment;

    public ProfileIconCollector(AiChatCharacterProfileFragment aichatcharacterprofilefragment) {
        this.fragment = aichatcharacterprofilefragment;
    }

    @Override
    public Object emit(Object value, Continuation cont) {
        boolean hasFailedSign = (Boolean)value;
        AiChatCharacterProfileFragment.Companion parentCollectorState = AiChatCharacterProfileFragment.Companion;
        AiChatCharacterProfileFragment profileFragment = this.fragment;
        AppCompatImageView profileIconView = profileFragment.getBinding().sendView;
        if(profileIconView.isActivated() == hasFailedSign) {
            return Unit.INSTANCE;
        }
        AppCompatImageView iconView = profileFragment.getBinding().sendView;
        iconView.setActivated(hasFailedSign);
        // Cancels any running scale animation first, so a reversal starts from the current scale
        // instead of competing with the old animation.
        iconView.animate().cancel();
        if(hasFailedSign) {
            // A hidden icon is set to zero scale before it is made visible, so it grows from
            // nothing instead of appearing at full size.
            boolean isNotVisible = iconView.getVisibility() != View.VISIBLE;
            if(isNotVisible) {
                iconView.setScaleX(0.0f);
                iconView.setScaleY(0.0f);
                iconView.setVisibility(View.VISIBLE);
            }
            iconView.animate().scaleX(1.0f).scaleY(1.0f).setDuration(250L).setInterpolator(new OvershootInterpolator()).withEndAction(null).start();
            return Unit.INSTANCE;
        }
        // After the 200 ms accelerating shrink, the end action runs with the icon and kind 0.
        iconView.animate().scaleX(0.0f).scaleY(0.0f).setDuration(200L).setInterpolator(new AccelerateInterpolator()).withEndAction(new AnimationEndAction(iconView, (byte) 0)).start();
        return Unit.INSTANCE;
    }
}
