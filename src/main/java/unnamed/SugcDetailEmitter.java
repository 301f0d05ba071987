/*
 * Ignores each emitted value and calls onEvent on the detail activity once per emission. It
 * returns Unit, so the flow continues without suspending.
 */
package unnamed;

import com.velvoto.crucio.ui.ugc_short.detail.SugcDetailActivity;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class SugcDetailEmitter implements FlowCollector {
    public final SugcDetailActivity activity;

    public SugcDetailEmitter(SugcDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object emit(Object value, Continuation continuation) {
        int initFlag = SugcDetailActivity.initFlag;
        this.activity.onEvent();
        return Unit.INSTANCE;
    }
}
