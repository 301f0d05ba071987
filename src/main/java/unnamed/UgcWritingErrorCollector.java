/*
 * Passes each Throwable emitted by a flow to ApiErrorHandler.handleErrorWithCallback. Two fresh
 * callbacks are built for every error: an ItemComparator3 of kind 25 and a DispatchFunction3 of
 * kind 20 bound to the writing container activity.
 */
package unnamed;

import com.velvoto.crucio.base.network.exception.ApiErrorHandler;
import com.velvoto.crucio.feature.ugc_dialog.writing.UgcWritingContainerActivity;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class UgcWritingErrorCollector implements FlowCollector {
    public final UgcWritingContainerActivity activity;

    public UgcWritingErrorCollector(UgcWritingContainerActivity ugcWritingContainerActivity) {
        this.activity = ugcWritingContainerActivity;
    }

    @Override // kotlinx.coroutines.flow.FlowCollector
    public final Object emit(Object obj, Continuation continuation) {
        Throwable th = (Throwable) obj;
        ApiErrorHandler apiErrorHandler = ApiErrorHandler.instance;
        ItemComparator3 itemComparator3 = new ItemComparator3((byte) 25);
        DispatchFunction3 dispatchFunction3 = new DispatchFunction3(this.activity, (byte) 20);
        // Fails with NullPointerException if the shared instance is null; the handler itself is
        // then called statically.
        apiErrorHandler.getClass();
        ApiErrorHandler.handleErrorWithCallback(th, itemComparator3, dispatchFunction3);
        return Unit.INSTANCE;
    }
}
