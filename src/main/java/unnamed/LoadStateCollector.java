/*
 * Collects paging load states and drives the story3 reader enter overlay in the UGC preview
 * activity. Loading shows the overlay with its hint and hides the actions. Error shows the
 * overlay, swaps the hint for the actions, and passes the error to ApiErrorHandler with two
 * callbacks bound to the layout. NotLoading fades the overlay out if it is visible. Every branch
 * checks the binder's binding for null first, so nothing changes while the layout is not bound,
 * and a null or unknown state ends in throwNoWhenBranch.
 */
package unnamed;

import android.view.View;

import androidx.paging.LoadState;
import androidx.viewbinding.ViewBinding;

import com.velvoto.crucio.base.network.exception.ApiErrorHandler;
import com.velvoto.crucio.databinding.IncludeStory3EnterLayoutBinding;
import com.velvoto.crucio.feature.story3.reader.binder.Story3ReaderEnterBinder;
import com.velvoto.crucio.feature.story3.ugc_preview.Story3UgcPreviewActivity;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class LoadStateCollector implements FlowCollector {
    public final /* synthetic */ Story3UgcPreviewActivity activity;

    public /* synthetic */ LoadStateCollector(Story3UgcPreviewActivity story3UgcPreviewActivity) {
        this.activity = story3UgcPreviewActivity;
    }

    @Override // kotlinx.coroutines.flow.FlowCollector
    public final Object emit(Object obj, Continuation continuation) {
        LoadState loadState = (LoadState) obj;
        Unit unit = Unit.INSTANCE;
        if (loadState != null) {
            if (loadState instanceof LoadState.Loading) {
                final Story3ReaderEnterBinder story3ReaderEnterBinder = this.activity.getReaderEnterBinder();
                ViewBinding viewBinding = story3ReaderEnterBinder.getBinding();
                if (viewBinding != null) {
                    final IncludeStory3EnterLayoutBinding includeStory3EnterLayoutBinding = (IncludeStory3EnterLayoutBinding) viewBinding;
                    story3ReaderEnterBinder.setHintVisible(true);
                    story3ReaderEnterBinder.setActionsVisible(false);
                    final View root = includeStory3EnterLayoutBinding.getRoot();
                    // The running animation is cancelled before alpha and visibility are forced,
                    // so an earlier fade cannot keep changing alpha after the overlay is shown
                    // again.
                    root.animate().cancel();
                    root.setAlpha(1.0f);
                    root.setVisibility(View.VISIBLE);
                }
                return unit;
            } else if (loadState instanceof LoadState.Error) {
                // Error first re-shows the overlay the same way Loading does, then reads the
                // binding again through the binder to switch the hint and actions.
                ViewBinding viewBinding2 = this.activity.getReaderEnterBinder().getBinding();
                if (viewBinding2 != null) {
                    View view = ((IncludeStory3EnterLayoutBinding) viewBinding2).getRoot();
                    view.animate().cancel();
                    view.setAlpha(1.0f);
                    view.setVisibility(View.VISIBLE);
                }
                Story3ReaderEnterBinder story3ReaderEnterBinder2 = this.activity.getReaderEnterBinder();
                Throwable error = ((LoadState.Error) loadState).getError();
                ViewBinding viewBinding3 = story3ReaderEnterBinder2.getBinding();
                if (viewBinding3 != null) {
                    final IncludeStory3EnterLayoutBinding includeStory3EnterLayoutBinding3 = (IncludeStory3EnterLayoutBinding) viewBinding3;
                    story3ReaderEnterBinder2.setHintVisible(false);
                    story3ReaderEnterBinder2.setActionsVisible(true);
                    // Both callbacks are built on this layout binding, and their byte codes select
                    // what each one does inside those classes.
                    ApiErrorHandler.handleErrorWithCallback(error, new BindingDispatcher(includeStory3EnterLayoutBinding3, (byte) 19), new DispatchFunction3(includeStory3EnterLayoutBinding3, (byte) 9));
                }
                return unit;
            } else if (loadState instanceof LoadState.NotLoading) {
                ViewBinding viewBinding4 = this.activity.getReaderEnterBinder().getBinding();
                if (viewBinding4 != null) {
                    View overlayView = ((IncludeStory3EnterLayoutBinding) viewBinding4).getRoot();
                    // The fade runs for 300 ms and only when the overlay is visible, so an overlay
                    // that is already hidden is left as it is.
                    if (overlayView.getVisibility() == View.VISIBLE) {
                        ViewUtils2.INSTANCE.fadeOut(overlayView, 300L, null);
                    }
                }
                return unit;
            }
        }
        // This is reached for a null state or for a LoadState subtype other than the three
        // handled, and the return after it follows the call.
        ExceptionThrowingCallback.throwNoWhenBranch();
        return null;
    }
}
