/*
 * Stateless singleton that collects pairs of a paging error and an integer index, then hands the
 * error's throwable to the shared API error handler. The index is wrapped in a DispatchFunction
 * with type 21, which becomes the handler's second argument.
 */
package unnamed;

import androidx.paging.LoadState;

import com.velvoto.crucio.base.network.exception.ApiErrorHandler;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class LoadStateErrorCollector2 implements FlowCollector {

    public static final LoadStateErrorCollector2 INSTANCE = new LoadStateErrorCollector2();

    @Override
    public final Object emit(Object value, Continuation continuation) {
        Pair pair = (Pair) value;
        // The first component must be a LoadState.Error and the second a Number, or the casts
        // throw ClassCastException.
        LoadState.Error errorComponent1 = (LoadState.Error) pair.component1();
        int index = ((Number) pair.component2()).intValue();
        ApiErrorHandler.instance.handleError(errorComponent1.getError(), new DispatchFunction(index, (byte) 21));
        return Unit.INSTANCE;
    }
}
