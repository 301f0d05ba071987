/*
 * Renders the UI state of the sketch creation screen. Each emitted state switches the empty view
 * between its loading, empty and error displays, and shows the content layout only when there is
 * content to show. Loading always hides the content; Content and Error show it exactly when their
 * isEmpty flag is false.
 */
package unnamed;

import android.view.View;
import com.velvoto.crucio.feature.ai_character_ugc.sketch_creation.AiCharacterSketchCreationFragment;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class SketchStateCollector implements FlowCollector {
    public final AiCharacterSketchCreationFragment fragment;

    public SketchStateCollector(AiCharacterSketchCreationFragment aiCharacterSketchCreationFragment) {
        this.fragment = aiCharacterSketchCreationFragment;
    }

    @Override // kotlinx.coroutines.flow.FlowCollector
    public final Object emit(Object uiState, Continuation continuation) {
        Unit unit;
        UiState uiState2 = (UiState) uiState;
        // A null state is handled like an unknown subtype: throwNoWhenBranch is called and null is
        // returned.
        if (uiState2 == null) {
            ExceptionThrowingCallback.throwNoWhenBranch();
            return null;
        }
        if (uiState2 instanceof UiState.Loading) {
            AiCharacterSketchCreationFragment aiCharacterSketchCreationFragment = this.fragment;
            aiCharacterSketchCreationFragment.getBinding().emptyView.showLoading();
            aiCharacterSketchCreationFragment.getBinding().contentLayout.setVisibility(View.GONE);
            unit = Unit.INSTANCE;
        } else if (uiState2 instanceof UiState.Content) {
            AiCharacterSketchCreationFragment aiCharacterSketchCreationFragment2 = this.fragment;
            boolean isEmpty = ((UiState.Content) uiState2).isEmpty();
            aiCharacterSketchCreationFragment2.getBinding().emptyView.showEmpty(isEmpty);
            // 0 is VISIBLE and 8 is GONE; for example, isEmpty true hides the content and leaves
            // the empty view on screen.
            aiCharacterSketchCreationFragment2.getBinding().contentLayout.setVisibility(!isEmpty ? 0 : 8);
            unit = Unit.INSTANCE;
        } else {
            if (!(uiState2 instanceof UiState.Error)) {
                ExceptionThrowingCallback.throwNoWhenBranch();
                return null;
            }
            AiCharacterSketchCreationFragment aiCharacterSketchCreationFragment3 = this.fragment;
            UiState.Error error = (UiState.Error) uiState2;
            boolean isEmpty = error.isEmpty();
            // The empty flag is passed along with the message, and the same flag drives the
            // content visibility on the next line.
            aiCharacterSketchCreationFragment3.getBinding().emptyView.showError(error.getMessage(), isEmpty);
            aiCharacterSketchCreationFragment3.getBinding().contentLayout.setVisibility(!isEmpty ? 0 : 8);
            unit = Unit.INSTANCE;
        }
        return unit;
    }
}
