/*
 * Reports paging load errors to the shared API error handler. Each emitted value is a pair made of
 * a `LoadState.Error` and a position number. The error's throwable goes to `ApiErrorHandler`,
 * together with a `DispatchFunction` that holds the position and action code 20.
 */
package unnamed;

import androidx.paging.LoadState;

import com.velvoto.crucio.base.network.exception.ApiErrorHandler;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class LoadErrorCollector implements FlowCollector {
    /**
     * The collector holds no state, so the one shared instance serves every collection.
     */
    public static final LoadErrorCollector INSTANCE = new LoadErrorCollector();

    @Override
    public final Object emit(Object value, Continuation $completion) {
        Pair pair = (Pair)value;
        LoadState.Error e = (LoadState.Error)pair.component1();
        // Any `Number` is accepted for the position and narrowed with `intValue()`.
        int position = ((Number)pair.component2()).intValue();
        ApiErrorHandler.instance.handleError(e.getError(), new DispatchFunction(position, (byte) 20) );

        return Unit.INSTANCE;
    }
}
