/*
 * Shared, stateless flow collector that hands paging load errors to ApiErrorHandler.
 */
package unnamed;

import androidx.paging.LoadState;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

import com.velvoto.crucio.base.network.exception.ApiErrorHandler;

public final class LoadErrorCollector2 implements FlowCollector {
    public static final LoadErrorCollector2 INSTANCE = new LoadErrorCollector2();

    @Override
    public final Object emit(Object value, Continuation completion) {
        Pair pair = (Pair) value;
        LoadState.Error error = (LoadState.Error) pair.component1();
        // Each value is a Pair of a LoadState.Error and a number. The number goes into a
        // DispatchFunction of kind 24, which is the handler's callback.
        int i = ((Number) pair.component2()).intValue();
        ApiErrorHandler.instance.handleError(error.getError(), new DispatchFunction(i, (byte) 24));
        return Unit.INSTANCE;
    }
}
