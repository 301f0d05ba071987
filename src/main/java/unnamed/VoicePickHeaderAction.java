/*
 * Serves as a one-argument callback for the voice pick header, with its behaviour fixed by the
 * kind byte. Kind 0 wires a header binding's cancel view, player view and speed seek bar, and
 * registers another instance of this class with kind 1 for the seek bar's action-up event. That
 * instance, like any kind other than 0, turns the seek bar value into a speed and stores it in the
 * pick fragment's view model.
 */
package unnamed;

import com.velvoto.crucio.databinding.IncludeAiTtsPickHeaderBinding;
import com.velvoto.crucio.feature.ai_tts.AiTTSVoicePickFragment;
import com.velvoto.crucio.feature.ai_tts.binder.AiTTSVoicePickHeaderBinder;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.math.MathKt;
import kotlin.ranges.RangesKt;

import li.etc.skywidget.progress.SkySeekBar;

public final class VoicePickHeaderAction implements Function1 {
    public final byte kind;
    public final AiTTSVoicePickHeaderBinder binder;

    public VoicePickHeaderAction(AiTTSVoicePickHeaderBinder aiTTSVoicePickHeaderBinder, byte b) {
        this.kind = b;
        this.binder = aiTTSVoicePickHeaderBinder;
    }

    @Override
    public final Object invoke(Object obj) {
        byte b = this.kind;
        AiTTSVoicePickHeaderBinder aiTTSVoicePickHeaderBinder = this.binder;
        switch (b) {
            case 0:
                IncludeAiTtsPickHeaderBinding includeAiTtsPickHeaderBinding = (IncludeAiTtsPickHeaderBinding) obj;
                includeAiTtsPickHeaderBinding.getClass();
                includeAiTtsPickHeaderBinding.cancelView.setOnClickListener(new VoicePickHeaderClickListener(aiTTSVoicePickHeaderBinder, (byte) 0));
                includeAiTtsPickHeaderBinding.playerView.setOnClickListener(new VoicePickHeaderClickListener(aiTTSVoicePickHeaderBinder, (byte) 1));
                SkySeekBar skySeekBar = includeAiTtsPickHeaderBinding.voiceSpeedSeekbar;
                skySeekBar.setProcessTextValueListener((Function1) new DispatchingCallback(includeAiTtsPickHeaderBinding, (byte) 24));
                skySeekBar.setOnActionUpEventListener(new VoicePickHeaderAction(aiTTSVoicePickHeaderBinder, (byte) 1));
                return Unit.INSTANCE;
            default:
                Float value = (Float) obj;
                float floatValue = value.floatValue();
                // Map the seek bar progress to a speed between 0.5 and 1.5, rounded to one decimal
                float speed = MathKt.roundToInt(RangesKt.coerceIn(floatValue + 0.5f, 0.5f, 1.5f) * 10.0f) / 10.0f;
                // The binder's callback must be the fragment's HeaderCallback, or this cast
                // throws.
                AiTTSVoicePickFragment.HeaderCallback headerCallback = (AiTTSVoicePickFragment.HeaderCallback) aiTTSVoicePickHeaderBinder.callback;
                headerCallback.fragment.getViewModel().speed.setValue(speed);
                // The incoming value is returned, not the rounded speed.
                return value;
        }
    }
}
