/*
 * Turns each emitted AiCharacterUiEvent into visibility changes on the voice-pick fragment's
 * content group and empty view. Hidden hides the content and shows loading. Content shows the
 * content and passes the items to the empty view. ErrorState shows an error message and hides the
 * content only when the error is marked empty. A null event or any other subtype falls through to
 * NoWhenBranchMatchedException. Every handled branch returns Unit.INSTANCE.
 */
package unnamed;

import android.view.View;
import androidx.constraintlayout.widget.Group;

import com.velvoto.crucio.feature.ai_tts.AiTTSVoicePickFragment;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class AiTtsVoicePickStateCollector implements FlowCollector {
    public final AiTTSVoicePickFragment fragment;

    public AiTtsVoicePickStateCollector(AiTTSVoicePickFragment fragment) {
        this.fragment = fragment;
    }

    public final Object emit(Object value, Continuation continuation) {
        AiCharacterUiEvent aiCharacterUiEvent = (AiCharacterUiEvent) value;
        if (aiCharacterUiEvent != null) {
            // 8 is the View.GONE value, which stays in place only for an empty error state.
            int i = 8;
            boolean isHidden = aiCharacterUiEvent instanceof AiCharacterUiEvent.Hidden;
            AiTTSVoicePickFragment aiTTSVoicePickFragment = this.fragment;
            if (isHidden) {
                Group stateGroup = aiTTSVoicePickFragment.getBinding().contentGroup;
                // getClass() throws NullPointerException here if the binding has no content group,
                // so the view calls below never run on null.
                stateGroup.getClass();
                stateGroup.setVisibility(View.GONE);
                aiTTSVoicePickFragment.getBinding().emptyView.showLoading();
                return Unit.INSTANCE;
            }
            if (aiCharacterUiEvent instanceof AiCharacterUiEvent.Content) {
                Group stateGroup2 = aiTTSVoicePickFragment.getBinding().contentGroup;
                stateGroup2.getClass();
                stateGroup2.setVisibility(View.VISIBLE);
                aiTTSVoicePickFragment.getBinding().emptyView.showEmptyOrHidden(((AiCharacterUiEvent.Content) aiCharacterUiEvent).items);
                return Unit.INSTANCE;
            }
            if (aiCharacterUiEvent instanceof AiCharacterUiEvent.ErrorState) {
                Group stateGroup3 = aiTTSVoicePickFragment.getBinding().contentGroup;
                stateGroup3.getClass();
                AiCharacterUiEvent.ErrorState errorState = (AiCharacterUiEvent.ErrorState) aiCharacterUiEvent;
                boolean z = errorState.empty;
                // A non-empty error keeps the content visible (0, View.VISIBLE), and
                // showErrorMessage receives true. An empty one gets GONE and false.
                if (!z) {
                    i = 0;
                }
                stateGroup3.setVisibility(i);
                aiTTSVoicePickFragment.getBinding().emptyView.showErrorMessage(errorState.message, !z);
                return Unit.INSTANCE;
            }
        }
        throw new kotlin.NoWhenBranchMatchedException();
    }
}
