/*
 * Collects throwables from a flow for a Story3ReaderFragment. It passes each one to
 * ApiErrorHandler.handleErrorWithCallback with two callbacks, then returns Unit.
 */
package unnamed;

import com.velvoto.crucio.base.network.exception.ApiErrorHandler;
import com.velvoto.crucio.feature.story3.reader.Story3ReaderFragment;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class ErrorCollector implements FlowCollector {
    public final Story3ReaderFragment fragment;

    public ErrorCollector(Story3ReaderFragment story3ReaderFragment) {
        this.fragment = story3ReaderFragment;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        Throwable throwable = (Throwable) obj;
        // Builds a new stateless lambda of kind 10 and a fragment-bound lambda of kind 1 for each
        // emitted error; the kinds select behavior inside those classes.
        StatelessLambda messageHandler = new StatelessLambda((byte) 10);
        Story3ReaderInsetsLambda errorHandler = new Story3ReaderInsetsLambda(this.fragment, (byte) 1);
        ApiErrorHandler.handleErrorWithCallback(throwable, messageHandler, errorHandler);
        return Unit.INSTANCE;
    }
}
