/*
 * Singleton flow collector that receives pairs of a paging load error and an int. It hands the
 * error's throwable to the shared ApiErrorHandler together with a DispatchFunction built from that
 * int and the action byte 1.
 */
package unnamed;

import androidx.paging.LoadState;

import com.velvoto.crucio.base.network.exception.ApiErrorHandler;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class LoadErrorCollector3 implements FlowCollector {
    public static final LoadErrorCollector3 INSTANCE = new LoadErrorCollector3();

    @Override // kotlinx.coroutines.flow.FlowCollector
    public final Object emit(Object obj, Continuation continuation) {
        Pair pair = (Pair) obj;
        // The pair must hold a LoadState.Error first and a Number second, and any other types
        // throw ClassCastException.
        LoadState.Error error = (LoadState.Error) pair.component1();
        int intValue = ((Number) pair.component2()).intValue();
        ApiErrorHandler.instance.handleError(error.getError(), new DispatchFunction(intValue, (byte) 1));
        return Unit.INSTANCE;
    }
}
