/*
 * Collects UI state emissions for the role detail fragment and switches its binding between the
 * coordinator layout container and the empty view. Loading hides the container and calls
 * showLoading. Content and Error show the container only when the state is not empty, and they
 * pass that emptiness flag on to the empty view. Each emission is handled synchronously and
 * returns Unit, so the collector never suspends.
 */
package unnamed;

import android.view.View;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.velvoto.crucio.feature.role.detail.RoleDetail2Fragment;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.flow.FlowCollector;

public final class RoleDetailStateCollector implements FlowCollector {
    public final RoleDetail2Fragment fragment;

    public RoleDetailStateCollector(RoleDetail2Fragment roleDetail2Fragment) {
        this.fragment = roleDetail2Fragment;
    }

    @Override // kotlinx.coroutines.flow.FlowCollector
    public final Object emit(Object obj, Continuation continuation) {
        // This bridge casts the untyped flow value to UiState, so any other value type fails here
        // with a ClassCastException.
        return emit((UiState) obj, (Continuation<? super Unit>) continuation);
    }

    private Object emit(UiState uiState, Continuation<? super Unit> continuation) {
        // Null is handled like an unknown subtype and handed to throwNoWhenBranch; the null return
        // only runs if that call comes back.
        if (uiState == null) {
            ExceptionThrowingCallback.throwNoWhenBranch();
            return null;
        }
        if (uiState instanceof UiState.Loading) {
            RoleDetail2Fragment.Companion companion = RoleDetail2Fragment.Companion;
            CoordinatorLayout coordinatorLayout = this.fragment.getBinding().coordinatorLayout;
            Intrinsics.checkNotNullExpressionValue(coordinatorLayout, "recyclerViewContainer");
            coordinatorLayout.setVisibility(View.GONE);
            this.fragment.getBinding().emptyView.showLoading();
        } else if (uiState instanceof UiState.Content) {
            RoleDetail2Fragment.Companion companion2 = RoleDetail2Fragment.Companion;
            CoordinatorLayout coordinatorLayout2 = this.fragment.getBinding().coordinatorLayout;
            Intrinsics.checkNotNullExpressionValue(coordinatorLayout2, "recyclerViewContainer");
            boolean isEmpty = ((UiState.Content) uiState).isEmpty();
            // 0 is View.VISIBLE and 8 is View.GONE. An empty result (isEmpty true) therefore gives
            // 8, and the empty view is told to show its empty content.
            coordinatorLayout2.setVisibility(!isEmpty ? 0 : 8);
            this.fragment.getBinding().emptyView.showContent(isEmpty);
        } else {
            if (!(uiState instanceof UiState.Error)) {
                ExceptionThrowingCallback.throwNoWhenBranch();
                return null;
            }
            RoleDetail2Fragment.Companion companion3 = RoleDetail2Fragment.Companion;
            CoordinatorLayout coordinatorLayout3 = this.fragment.getBinding().coordinatorLayout;
            Intrinsics.checkNotNullExpressionValue(coordinatorLayout3, "recyclerViewContainer");
            UiState.Error error = (UiState.Error) uiState;
            boolean isEmpty2 = error.isEmpty();
            coordinatorLayout3.setVisibility(!isEmpty2 ? 0 : 8);
            // Like Content, Error leaves the container visible when the state is not empty, and
            // the message and emptiness flag go to the empty view together.
            this.fragment.getBinding().emptyView.showError(error.getMessage(), isEmpty2);
        }
        return Unit.INSTANCE;
    }
}
