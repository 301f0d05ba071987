/*
 * Flow collector that takes (LoadState.Error, index) pairs and hands each error to the shared
 * ApiErrorHandler, together with a DispatchFunction built from the index and kind 0.
 */
package unnamed;

import androidx.paging.LoadState;

import com.velvoto.crucio.base.network.exception.ApiErrorHandler;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class ErrorLogCollector implements FlowCollector {
    public static final ErrorLogCollector instance = new ErrorLogCollector();

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        Pair pair = (Pair) obj;
        LoadState.Error error = (LoadState.Error) pair.component1();
        // Any Number is accepted here; intValue truncates it to an int.
        int index = ((Number) pair.component2()).intValue();
        ApiErrorHandler.instance.handleError(error.getError(), new DispatchFunction(index, (byte) 0));
        return Unit.INSTANCE;
    }
}
