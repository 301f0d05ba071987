/*
 * Reports errors from a flow in the video highlight container activity: each emitted value is
 * taken as a Throwable and handed to ApiErrorHandler.handleErrorWithCallback with two fresh
 * callbacks, one built from code 28 and one bound to the activity with code 21.
 */
package unnamed;

import com.velvoto.crucio.base.network.exception.ApiErrorHandler;
import com.velvoto.crucio.feature.video_highlight.ugc.container.VideoHighlightUgcContainerActivity;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class UgcErrorCollector implements FlowCollector {
    public final VideoHighlightUgcContainerActivity activity;

    public UgcErrorCollector(VideoHighlightUgcContainerActivity videoHighlightUgcContainerActivity) {
        this.activity = videoHighlightUgcContainerActivity;
    }

    @Override // kotlinx.coroutines.flow.FlowCollector
    public final Object emit(Object value, Continuation continuation) {
        // A value that is not a Throwable fails this cast with ClassCastException inside the
        // collector.
        Throwable throwable = (Throwable) value;
        ApiErrorHandler handler = ApiErrorHandler.instance;
        VectorConverterFunction vectorConverterFunction = new VectorConverterFunction((byte) 28);
        DispatchFunction3 dispatchFunction3 = new DispatchFunction3(this.activity, (byte) 21);
        ApiErrorHandler.handleErrorWithCallback(throwable, vectorConverterFunction, dispatchFunction3);
        return Unit.INSTANCE;
    }
}
