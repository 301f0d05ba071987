/*
 * Drives the story reader's enter panel from a stream of paging LoadState values. Loading shows
 * the panel with its hint and hides its actions. Error shows the panel, swaps the hint for the
 * actions, and passes the error to ApiErrorHandler with two callbacks bound to the layout.
 * NotLoading fades the panel out if it is visible. In each branch the view is left untouched when
 * the binder has no binding, and Unit is still returned.
 */
package unnamed;

import android.view.View;

import androidx.paging.LoadState;
import androidx.viewbinding.ViewBinding;

import com.velvoto.crucio.base.network.exception.ApiErrorHandler;
import com.velvoto.crucio.databinding.IncludeStory3EnterLayoutBinding;
import com.velvoto.crucio.feature.story3.green_mode.Story3GreenActivity;
import com.velvoto.crucio.feature.story3.reader.binder.Story3ReaderEnterBinder;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class Story3EnterLoadStateCollector implements FlowCollector {
    public final Story3GreenActivity activity;

    public Story3EnterLoadStateCollector(Story3GreenActivity story3GreenActivity) {
        this.activity = story3GreenActivity;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        LoadState loadState = (LoadState) obj;
        Story3ReaderEnterBinder story3ReaderEnterBinder = this.activity.getEnterBinder();
        if (loadState instanceof LoadState.Loading) {
            story3ReaderEnterBinder.getClass();
            ViewBinding viewBinding = story3ReaderEnterBinder.getBinding();
            if (viewBinding != null) {
                IncludeStory3EnterLayoutBinding binding = (IncludeStory3EnterLayoutBinding) viewBinding;
                story3ReaderEnterBinder.setHintVisible(true);
                story3ReaderEnterBinder.setActionsVisible(false);
                View rootView = binding.rootView;
                // The running animation is cancelled before alpha and visibility are set, so an
                // animation still running on the root, such as one begun by fadeOut, cannot change
                // them after this point.
                rootView.animate().cancel();
                rootView.setAlpha(1.0F);
                rootView.setVisibility(View.VISIBLE);
                Unit unit = Unit.INSTANCE;
            }
        } else if (loadState instanceof LoadState.Error) {
            story3ReaderEnterBinder.getClass();
            ViewBinding viewBinding2 = story3ReaderEnterBinder.getBinding();
            if (viewBinding2 != null) {
                View rootView2 = ((IncludeStory3EnterLayoutBinding) viewBinding2).rootView;
                rootView2.animate().cancel();
                rootView2.setAlpha(1.0F);
                rootView2.setVisibility(View.VISIBLE);
                Unit unit2 = Unit.INSTANCE;
            }
            // The binding is read again instead of reusing the one above, and when it is null the
            // error never reaches ApiErrorHandler.
            Throwable error = ((LoadState.Error) loadState).getError();
            ViewBinding viewBinding3 = story3ReaderEnterBinder.getBinding();
            if (viewBinding3 != null) {
                IncludeStory3EnterLayoutBinding binding3 = (IncludeStory3EnterLayoutBinding) viewBinding3;
                story3ReaderEnterBinder.setHintVisible(false);
                story3ReaderEnterBinder.setActionsVisible(true);
                // Both callbacks capture binding3, so whatever ApiErrorHandler calls acts on this
                // same layout.
                ApiErrorHandler.handleErrorWithCallback(error, new BindingDispatcher(binding3, (byte) 19), new DispatchFunction3(binding3, (byte) 9));
                Unit unit3 = Unit.INSTANCE;
            }
        } else if (loadState instanceof LoadState.NotLoading) {
            story3ReaderEnterBinder.getClass();
            ViewBinding viewBinding4 = story3ReaderEnterBinder.getBinding();
            if (viewBinding4 != null) {
                View rootView4 = ((IncludeStory3EnterLayoutBinding) viewBinding4).rootView;
                // Only a visible panel is faded, so a repeated NotLoading does not restart the
                // fade on a view that is already hidden.
                if (rootView4.getVisibility() == View.VISIBLE) {
                    // the last argument is the default-argument mask
                    ViewUtils2.INSTANCE.fadeOut(rootView4, 300L, null);
                }
                Unit unit4 = Unit.INSTANCE;
            }
        } else {
            // The paging library's LoadState has only the Loading, NotLoading and Error
            // subclasses, so this branch runs only for an unexpected type.
            ExceptionThrowingCallback.throwNoWhenBranch();
            return null;
        }
        return Unit.INSTANCE;
    }
}
