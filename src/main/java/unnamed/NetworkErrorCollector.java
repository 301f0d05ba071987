/*
 * Singleton flow collector that treats each emitted value as a Throwable. It hands that value to
 * the shared ApiErrorHandler together with a VectorConverterFunction built with code 22, then
 * returns Unit.
 */
package unnamed;

import com.velvoto.crucio.base.network.exception.ApiErrorHandler;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class NetworkErrorCollector implements FlowCollector {

    public static final NetworkErrorCollector INSTANCE = new NetworkErrorCollector();

    @Override
    public final Object emit(Object value, Continuation continuation) {
        // A value that is not a Throwable fails this cast with ClassCastException.
        Throwable error = (Throwable) value;
        ApiErrorHandler.instance.handleError(error, new VectorConverterFunction((byte) 22));
        return Unit.INSTANCE;
    }
}
