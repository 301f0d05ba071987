/*
 * Collects UiState values and drives the writing fragment's empty view from them. Loading shows
 * the loading state, Error shows its message and empty flag, and Content shows the content with
 * its empty flag. A null state, or a UiState subtype other than these three, goes to
 * throwNoWhenBranch.
 */
package unnamed;

import com.velvoto.crucio.feature.ugc_dialog.writing.UgcWritingFragment;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

import li.etc.widget.placeholder.BaseEmptyView;

public final class UgcWritingStateCollector implements FlowCollector {
	public final UgcWritingFragment fragment;

	public UgcWritingStateCollector(final UgcWritingFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final Object emit(final Object obj, final Continuation continuation) {
        final UiState uiState;
        if ((uiState = (UiState) obj) != null) {
            // The checks run in the order Loading, Error, Content, and each returns immediately
            // after updating the view.
            if (uiState instanceof UiState.Loading) {
                final UgcWritingFragment.Companion companion = UgcWritingFragment.Companion;
                this.fragment.getBinding().emptyView.showLoading();
                return Unit.INSTANCE;
            }
            if (uiState instanceof UiState.Error) {
                final UgcWritingFragment.Companion companion2 = UgcWritingFragment.Companion;
                final BaseEmptyView d;
                (d = this.fragment.getBinding().emptyView).showError(((UiState.Error) uiState).getMessage(), ((UiState.Error) uiState).isEmpty());
                return Unit.INSTANCE;
            }
            if (uiState instanceof UiState.Content) {
                final UgcWritingFragment.Companion companion3 = UgcWritingFragment.Companion;
                this.fragment.getBinding().emptyView.showContent(((UiState.Content) uiState).isEmpty());
                return Unit.INSTANCE;
            }
        }
        // Reached only for a null state or for a subtype that none of the checks above match.
        ExceptionThrowingCallback.throwNoWhenBranch();
		return null;
	}
}
