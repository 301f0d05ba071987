/*
 * Flow collector that renders a profile fragment's UiState into its views. Loading and Error hide
 * the coordinator layout, switch off app bar scrolling and put the empty view into a loading or
 * error state. Content shows the layout and lets the empty view choose between its empty display
 * and hidden, based on the content's isEmpty flag. Null and any other subtype go to
 * ExceptionThrowingCallback.throwNoWhenBranch. emit returns Unit.INSTANCE directly and does not
 * suspend.
 */
package unnamed;

import android.view.View;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.velvoto.crucio.feature.profile.user.ProfileUserFragment;

import java.util.Objects;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

import li.etc.widget.placeholder.BaseEmptyView;

public final class ProfileUserStateCollector implements FlowCollector {
    public final ProfileUserFragment fragment;

    public ProfileUserStateCollector(ProfileUserFragment profileFragment) {
        this.fragment = profileFragment;
    }

    @Override
    public final Object emit(Object state, Continuation continuation) {
        UiState uiState = (UiState) state;
        // The cast accepts null, so null is handled before the instanceof checks; the following
        // return is reached only if throwNoWhenBranch returns.
        if (uiState == null) {
            ExceptionThrowingCallback.throwNoWhenBranch();
            return null;
        }
        if (uiState instanceof UiState.Loading) {
            CoordinatorLayout coordinatorLayout = this.fragment.getBinding().coordinatorLayout;
            Objects.requireNonNull(coordinatorLayout);
            coordinatorLayout.setVisibility(View.GONE);
            // The Content branch does not call setAppBarScrollable, so this collector never
            // switches scrolling back on.
            this.fragment.setAppBarScrollable(false);
            this.fragment.getBinding().emptyView.showLoading();
            return Unit.INSTANCE;
        }
        if (uiState instanceof UiState.Error) {
            CoordinatorLayout coordinatorLayout = this.fragment.getBinding().coordinatorLayout;
            Objects.requireNonNull(coordinatorLayout);
            coordinatorLayout.setVisibility(View.GONE);
            this.fragment.setAppBarScrollable(false);
            BaseEmptyView emptyView = this.fragment.getBinding().emptyView;
            UiState.Error error = (UiState.Error) uiState;
            // The error's message and its isEmpty flag are passed to the empty view together.
            emptyView.showError(error.getMessage(), error.isEmpty());
            return Unit.INSTANCE;
        }
        if (uiState instanceof UiState.Content) {
            CoordinatorLayout coordinatorLayout = this.fragment.getBinding().coordinatorLayout;
            Objects.requireNonNull(coordinatorLayout);
            coordinatorLayout.setVisibility(View.VISIBLE);
            // The content's isEmpty flag alone decides how the empty view shows.
            this.fragment.getBinding().emptyView.showEmptyOrHidden(((UiState.Content) uiState).isEmpty());
            return Unit.INSTANCE;
        }
        // Reached by any UiState subtype other than Loading, Error and Content.
        ExceptionThrowingCallback.throwNoWhenBranch();
        return null;
    }
}
