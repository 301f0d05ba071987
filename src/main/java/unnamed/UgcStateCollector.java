/*
 * A flow collector that mirrors UiState emissions onto the activity's emptyView: Loading shows the
 * loading state, Content shows the content with false, and Error shows its message with true. Null
 * and any other state reach ExceptionThrowingCallback.throwNoWhenBranch.
 */
package unnamed;

import com.velvoto.crucio.feature.ai_character_ugc.container.AiCharacterUgcActivity;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class UgcStateCollector implements FlowCollector {
    public final AiCharacterUgcActivity activity;

    public UgcStateCollector(AiCharacterUgcActivity aiCharacterUgcActivity) {
        this.activity = aiCharacterUgcActivity;
    }

    @Override // kotlinx.coroutines.flow.FlowCollector
    public final Object emit(Object obj, Continuation continuation) {
        UiState uiState = (UiState) obj;
        if (uiState != null) {
            AiCharacterUgcActivity aiCharacterUgcActivity = this.activity;
            if (uiState instanceof UiState.Loading) {
                AiCharacterUgcActivity.Companion companion = AiCharacterUgcActivity.Companion;
                aiCharacterUgcActivity.getBinding().emptyView.showLoading();
                return Unit.INSTANCE;
            }
            if (uiState instanceof UiState.Content) {
                AiCharacterUgcActivity.Companion companion2 = AiCharacterUgcActivity.Companion;
                aiCharacterUgcActivity.getBinding().emptyView.showContent(false);
                return Unit.INSTANCE;
            }
            if (uiState instanceof UiState.Error) {
                AiCharacterUgcActivity.Companion companion3 = AiCharacterUgcActivity.Companion;
                // The message comes from the Error state itself, and true is passed as the second
                // argument.
                aiCharacterUgcActivity.getBinding().emptyView.showError(((UiState.Error) uiState).getMessage(), true);
                return Unit.INSTANCE;
            }
        }
        ExceptionThrowingCallback.throwNoWhenBranch();
        return null;
    }
}
