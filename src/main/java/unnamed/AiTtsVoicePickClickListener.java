/*
 * Routes clicks in the voice picker screen by the action byte. Action 0 closes the host activity,
 * and 1 returns the selected voice and speech rate to the caller. Actions 2 to 4 set the gender
 * filter, and any other value opens a filter menu. Every branch except 0 works through the
 * fragment's view model, reading or writing its selected voice, voice rate, gender filter, filter
 * options and selected filter.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.velvoto.crucio.feature.ai_tts.AiTTSVoicePickFragment;
import com.velvoto.crucio.feature.ai_tts.AiTTSVoicePickViewModel;

import kotlin.jvm.functions.Function2;

import java.util.List;
import java.util.Objects;


public final class AiTtsVoicePickClickListener implements View.OnClickListener {
    public final byte action;
    public final AiTTSVoicePickFragment fragment;

    public AiTtsVoicePickClickListener(AiTTSVoicePickFragment aiTTSVoicePickFragment, byte action) {
        this.action = action;
        this.fragment = aiTTSVoicePickFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        AiTTSVoicePickFragment aiTTSVoicePickFragment = this.fragment;
        switch (this.action) {
            case 0:
                aiTTSVoicePickFragment.requireActivity().finish();
                return;
            case 1:
                // The activity returns a result only when a voice is selected, its voice bean is
                // non-null and that bean's uuid is non-null; otherwise the click does nothing and
                // the screen stays open.
                VoiceItem voiceItem = aiTTSVoicePickFragment.getViewModel().selectedVoice.getValue();
                if (voiceItem != null) {
                    AiTTSVoiceBean aiTTSVoiceBean = voiceItem.voice;
                    if (aiTTSVoiceBean != null) {
                        String voiceUuid = aiTTSVoiceBean.getUuid();
                        if (voiceUuid != null) {
                            Activity activity = aiTTSVoicePickFragment.requireActivity();
                            AiTTSVoicePickViewModel.Companion companion = AiTTSVoicePickViewModel.Companion;
                            // The rate is cast to Number and unboxed, so voiceRate must hold a
                            // non-null value at this point.
                            float floatValue = ((Number) aiTTSVoicePickFragment.getViewModel().voiceRate.getValue()).floatValue();
                            companion.getClass();
                            Intent intent = new Intent();
                            intent.putExtra("bundle_uuid", voiceUuid);
                            intent.putExtra("bundle_voice_rate", floatValue);
                            // Result code -1 equals Activity.RESULT_OK, and the extras
                            // "bundle_uuid" and "bundle_voice_rate" carry the choice back to the
                            // caller.
                            activity.setResult(-1, intent);
                            aiTTSVoicePickFragment.requireActivity().finish();
                        }
                    }
                }
                return;
            case 2:
                // Clears the gender filter to null; cases 3 and 4 instead set it to "male" or
                // "female".
                aiTTSVoicePickFragment.getViewModel().genderFilter.setValue(null);
                return;
            case 3:
                aiTTSVoicePickFragment.getViewModel().genderFilter.setValue("male");
                return;
            case 4:
                aiTTSVoicePickFragment.getViewModel().genderFilter.setValue("female");
                return;
            default:
                List filterOptions = (List) aiTTSVoicePickFragment.getViewModel().filterOptions.getValue();
                CenterPopupMenu5 menu = new CenterPopupMenu5(Objects.requireNonNull(aiTTSVoicePickFragment.requireActivity()));
                String selectedFilter = aiTTSVoicePickFragment.getViewModel().selectedFilter.getValue();
                // The menu's selection callback is a LambdaDispatcher built with the option list,
                // this fragment and action 2. The clicked view v anchors the menu, and the
                // currently selected filter is passed in so the menu can show it.
                LambdaDispatcher lambdaDispatcher = new LambdaDispatcher(filterOptions, aiTTSVoicePickFragment, (byte) 2);
                menu.showFilterMenu(v, filterOptions, selectedFilter, (Function2) lambdaDispatcher);
                return;
        }
    }
}
