/*
 * Collects UI state for the story share screen and mirrors it onto the activity's binding. The
 * state view shows loading, content or the error message, and the content layout is visible only
 * for the content state. Each emitted value is handled in full before Unit is returned. A null
 * state, or a state that is none of the three handled kinds, goes to throwNoWhenBranch instead.
 */
package unnamed;

import android.view.View;

import com.velvoto.crucio.feature.story3.share.Story3ShareActivity;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class ShareStateCollector implements FlowCollector {
    public final Story3ShareActivity activity;

    public ShareStateCollector(Story3ShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object emit(Object value, Continuation continuation) {
        UiState state = (UiState) value;
        boolean hidden = false;
        if (state != null) {
            if (state instanceof UiState.Loading) {
                Story3ShareActivity.Companion companion = Story3ShareActivity.Companion;
                this.activity.getBinding().stateView.showLoading();
                View contentView = this.activity.getBinding().contentLayout;
                // Calling getClass only forces a NullPointerException if the bound layout is null;
                // it has no other effect.
                contentView.getClass();
                // Visibility 4 is View.INVISIBLE and 0 is View.VISIBLE, so while loading the
                // layout is hidden but still takes up its space.
                if (!(state instanceof UiState.Content)) hidden = true;

                contentView.setVisibility(hidden ? 4 : 0);
                return Unit.INSTANCE;
            } else if (state instanceof UiState.Content) {
                Story3ShareActivity.Companion companion = Story3ShareActivity.Companion;
                // Here the instanceof test below is always true, so hidden stays false and the
                // layout becomes visible.
                this.activity.getBinding().stateView.showContent(false);
                View contentView = this.activity.getBinding().contentLayout;
                contentView.getClass();
                if (!(state instanceof UiState.Content)) hidden = true;

                contentView.setVisibility(hidden ? 4 : 0);
                return Unit.INSTANCE;
            } else if (state instanceof UiState.Error) {
                Story3ShareActivity.Companion companion = Story3ShareActivity.Companion;
                // The error's message is shown with the flag set to true, and the content layout
                // is hidden as in the loading branch.
                this.activity.getBinding().stateView.showError(((UiState.Error) state).getMessage(), true);
                View contentView = this.activity.getBinding().contentLayout;
                contentView.getClass();
                if (!(state instanceof UiState.Content)) hidden = true;

                contentView.setVisibility(hidden ? 4 : 0);
                return Unit.INSTANCE;
            }
        }
        // Reached for a null state or for any UiState subtype other than Loading, Content or
        // Error.
        ExceptionThrowingCallback.throwNoWhenBranch();
        return null;
    }
}
