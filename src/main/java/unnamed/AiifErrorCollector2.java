package unnamed;

import androidx.paging.LoadState;

import com.velvoto.crucio.base.network.exception.ApiErrorHandler;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

/**
 * Stateless shared collector that passes paging load errors to the common API error handler
 * (DispatchFunction kind 17 toasts the message).
 */
public final class AiifErrorCollector2 implements FlowCollector {
    public static final AiifErrorCollector2 INSTANCE = new AiifErrorCollector2();

    @Override // kotlinx.coroutines.flow.FlowCollector
    public final Object emit(Object obj, Continuation continuation) {
        Pair pair = (Pair) obj;
        LoadState.Error error = (LoadState.Error) pair.component1();
        // The second value of the pair goes to the handler callback.
        int intValue = ((Number) pair.component2()).intValue();
        ApiErrorHandler.instance.handleError(error.getError(), new DispatchFunction(intValue, (byte) 17));
        return Unit.INSTANCE;
    }
}
