/*
 * Handles two header clicks of the voice-pick fragment, chosen by lambdaId. Id 0 clears the
 * selected voice in the fragment's view model and stops the shared SimpleAudioPlayer. Any other id
 * plays the selected voice's audio at the view model's current speed, or stops the player when no
 * voice is selected.
 */
package unnamed;

import android.view.View;

import com.velvoto.crucio.base.tools.media.SimpleAudioPlayer;
import com.velvoto.crucio.feature.ai_tts.AiTTSVoicePickFragment;
import com.velvoto.crucio.feature.ai_tts.binder.AiTTSVoicePickHeaderBinder;


public final class VoicePickHeaderClickListener implements View.OnClickListener {
    public final byte lambdaId;
    public final AiTTSVoicePickHeaderBinder binder;

    public VoicePickHeaderClickListener(AiTTSVoicePickHeaderBinder binder, byte lambdaId) {
        this.lambdaId = lambdaId;
        this.binder = binder;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.lambdaId) {
            case 0: {
                // Both branches reach the fragment through the binder's callback, which must be an
                // AiTTSVoicePickFragment.HeaderCallback or the cast throws.
                AiTTSVoicePickFragment aiTTSVoicePickFragment = ((AiTTSVoicePickFragment.HeaderCallback) this.binder.callback).fragment;
                aiTTSVoicePickFragment.getViewModel().selectedVoice.setValue(null);
                SimpleAudioPlayer.INSTANCE.getClass();
                SimpleAudioPlayer.INSTANCE.stop();
                return;
            }
            default: {
                AiTTSVoicePickFragment aiTTSVoicePickFragment = ((AiTTSVoicePickFragment.HeaderCallback) this.binder.callback).fragment;
                VoiceItem aiTTSVoiceModel = aiTTSVoicePickFragment.getViewModel().selectedVoice.getValue();
                // When no voice is selected, the click stops the player, the same as the clear
                // branch.
                if (aiTTSVoiceModel != null) {
                    SimpleAudioPlayer simpleAudioPlayer = SimpleAudioPlayer.INSTANCE;
                    // Speed is read from the view model at each click as a Number and converted to
                    // float, so the latest value is used.
                    simpleAudioPlayer.playItem(aiTTSVoiceModel.audio, ((Number) aiTTSVoicePickFragment.getViewModel().speed.getValue()).floatValue());
                    return;
                }
                SimpleAudioPlayer.INSTANCE.getClass();
                SimpleAudioPlayer.INSTANCE.stop();
                return;
            }
        }
    }
}
