/*
 * Flow collector that mirrors a paging load state onto the story reader's entry overlay. While
 * loading, it shows the overlay with its hint and hides its actions. On error, it shows the
 * overlay with the actions instead of the hint and routes the error to the shared API error
 * handler. When not loading, it fades the overlay out if it is visible. Every view change is
 * skipped while the binder has no binding yet.
 */
package unnamed;

import android.view.View;

import androidx.paging.LoadState;
import androidx.viewbinding.ViewBinding;

import com.velvoto.crucio.base.network.exception.ApiErrorHandler;
import com.velvoto.crucio.databinding.IncludeStory3EnterLayoutBinding;
import com.velvoto.crucio.feature.story3.reader.Story3Activity;
import com.velvoto.crucio.feature.story3.reader.binder.Story3ReaderEnterBinder;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class Story3EnterStateCollector implements FlowCollector {
    public final Story3Activity activity;

    public Story3EnterStateCollector(Story3Activity activity) {
        this.activity = activity;
    }

    @Override
    public final Object emit(Object value, Continuation cont) {
        LoadState state = (LoadState) value;
        // A null state skips every branch and ends in NoWhenBranchMatchedException, as does any
        // state that is not one of the three LoadState kinds.
        if (state != null) {
            final boolean isLoading = state instanceof LoadState.Loading;
            Story3Activity activity2 = activity;
            if (isLoading) {
                final Story3ReaderEnterBinder readerEnterBinder = activity2.getReaderEnterBinder();
                ViewBinding viewBinding = readerEnterBinder.getBinding();
                if (viewBinding != null) {
                    final IncludeStory3EnterLayoutBinding includeStory3EnterLayoutBinding = (IncludeStory3EnterLayoutBinding) viewBinding;
                    readerEnterBinder.setHintVisible(true);
                    readerEnterBinder.setActionsVisible(false);
                    View root = includeStory3EnterLayoutBinding.getRoot();
                    // Cancelling first keeps a running fade-out from overriding the alpha and
                    // visibility that are set next.
                    root.animate().cancel();
                    root.setAlpha(1.0F);
                    root.setVisibility(View.VISIBLE);
                    Unit unit = Unit.INSTANCE;
                }
                return Unit.INSTANCE;
            }
            if (state instanceof LoadState.Error) {
                // The overlay is made fully visible before the hint and actions are switched, so
                // an error that arrives during a fade still leaves the overlay showing.
                ViewBinding viewBinding = activity2.getReaderEnterBinder().getBinding();
                if (viewBinding != null) {
                    View root = ((IncludeStory3EnterLayoutBinding) viewBinding).getRoot();
                    root.animate().cancel();
                    root.setAlpha(1.0F);
                    root.setVisibility(View.VISIBLE);
                    Unit unit = Unit.INSTANCE;
                }

                final Story3ReaderEnterBinder readerEnterBinder = activity2.getReaderEnterBinder();
                Throwable throwable = ((LoadState.Error) state).getError();
                final ViewBinding errorBinding = readerEnterBinder.getBinding();
                if (errorBinding != null) {
                    final IncludeStory3EnterLayoutBinding binding = (IncludeStory3EnterLayoutBinding) errorBinding;
                    readerEnterBinder.setHintVisible(false);
                    readerEnterBinder.setActionsVisible(true);
                    final ApiErrorHandler errorHandler = ApiErrorHandler.instance;
                    // The error and two callbacks built around the overlay binding are handed
                    // together to handleErrorWithCallback.
                    final BindingDispatcher block = new BindingDispatcher(binding, (byte) 19);
                    final DispatchFunction3 summary = new DispatchFunction3(binding, (byte) 9);
                    ApiErrorHandler.handleErrorWithCallback(throwable, block, summary);
                    Unit unit = Unit.INSTANCE;
                }
                return Unit.INSTANCE;
            }
            if (state instanceof LoadState.NotLoading) {
                ViewBinding viewBinding = activity2.getReaderEnterBinder().getBinding();
                if (viewBinding != null) {
                    final View root = ((IncludeStory3EnterLayoutBinding) viewBinding).getRoot();
                    // Only a visible overlay is faded, over 300 ms; an overlay that is already
                    // hidden is left untouched.
                    if (root.getVisibility() == View.VISIBLE) {
                        ViewUtils2.INSTANCE.fadeOut(root, 300L, null);
                    }
                    Unit unit = Unit.INSTANCE;
                }
                return Unit.INSTANCE;
            }
        }

        throw new kotlin.NoWhenBranchMatchedException();
    }
}
