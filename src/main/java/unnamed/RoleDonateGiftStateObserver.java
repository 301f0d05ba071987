/*
 * Maps each emitted UiState to one call on the fragment's empty view. Loading calls showLoading.
 * Content calls showContent with its isEmpty flag. Error calls showError with its message and
 * isEmpty flag. Any other value goes to ExceptionThrowingCallback.throwNoWhenBranch.
 */
package unnamed;

import com.velvoto.crucio.feature.role.donate.RoleDonateGiftFragment;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

import li.etc.widget.placeholder.BaseEmptyView;

// Renders the gift list's load state into the empty view.
public final class RoleDonateGiftStateObserver implements FlowCollector {
    public final RoleDonateGiftFragment fragment;

    public RoleDonateGiftStateObserver(RoleDonateGiftFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Object emit(Object value, Continuation continuation) {
        // The cast throws ClassCastException if the flow emits something that is not a UiState.
        UiState state = (UiState) value;
        // A null or unmatched state fails as a missing when-branch
        if (state == null) {
            ExceptionThrowingCallback.throwNoWhenBranch();
            // Null is returned only if the throwing helper returns instead of throwing.
            return null;
        }
        if (state instanceof UiState.Loading) {
            RoleDonateGiftFragment.Companion companion =
                    RoleDonateGiftFragment.Companion;
            BaseEmptyView emptyView = fragment.getBinding().emptyView;
            emptyView.showLoading();
            return Unit.INSTANCE;
        }
        if (state instanceof UiState.Content) {
            RoleDonateGiftFragment.Companion companion =
                    RoleDonateGiftFragment.Companion;
            BaseEmptyView emptyView = fragment.getBinding().emptyView;
            // The content's isEmpty flag is passed straight through as showContent's only
            // argument.
            emptyView.showContent(((UiState.Content) state).isEmpty());
            return Unit.INSTANCE;
        }
        if (state instanceof UiState.Error) {
            RoleDonateGiftFragment.Companion companion =
                    RoleDonateGiftFragment.Companion;
            BaseEmptyView emptyView = fragment.getBinding().emptyView;
            UiState.Error errorState = (UiState.Error) state;
            // The error's isEmpty flag becomes showError's second argument.
            boolean hideHeader = errorState.isEmpty();
            emptyView.showError(errorState.getMessage(), hideHeader);
            return Unit.INSTANCE;
        }
        ExceptionThrowingCallback.throwNoWhenBranch();
        return null;
    }
}
