/*
 * A singleton collector that takes a pair of a paging LoadState.Error and a number. It passes the
 * error's throwable to the ApiErrorHandler instance, together with a DispatchFunction built from
 * that number and selector 13.
 */
package unnamed;

import androidx.paging.LoadState;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

import com.velvoto.crucio.base.network.exception.ApiErrorHandler;

public final class LoadStateErrorCollector implements FlowCollector {
    public static final LoadStateErrorCollector INSTANCE = new LoadStateErrorCollector();

    @Override // kotlinx.coroutines.flow.FlowCollector
    public final Object emit(Object obj, Continuation continuation) {
        Pair pair = (Pair) obj;
        LoadState.Error error = (LoadState.Error) pair.component1();
        // component2 may be any Number, and intValue() truncates it, so 2.7 becomes 2.
        int intValue = ((Number) pair.component2()).intValue();
        ApiErrorHandler.instance.handleError(error.getError(), new DispatchFunction(intValue, (byte) 13));
        return Unit.INSTANCE;
    }
}
