/*
 * Shows each emitted string as a toast through ToastUtils and returns Unit at once. The shared
 * instance holds no state.
 */
package unnamed;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class StringFlowCollector implements FlowCollector {
    public static final StringFlowCollector instance = new StringFlowCollector();

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        ToastUtils.showToast((String) obj);
        return Unit.INSTANCE;
    }
}
