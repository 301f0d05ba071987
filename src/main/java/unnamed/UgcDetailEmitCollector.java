/*
 * Flow collector that restarts the activity's content loading for each emitted Unit by calling
 * reset and then load on its loader. It returns Unit without suspending.
 */
package unnamed;

import com.velvoto.crucio.feature.ugc.detail.UgcDetailActivity2;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class UgcDetailEmitCollector implements FlowCollector {
    public final UgcDetailActivity2 activity;

    public UgcDetailEmitCollector(UgcDetailActivity2 ugcDetailActivity2) {
        this.activity = ugcDetailActivity2;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        // The cast requires the emitted value to be Unit; any other type throws
        // ClassCastException.
        Unit unit = (Unit) obj;
        UgcDetailActivity2 ugcDetailActivity2 = this.activity;
        ugcDetailActivity2.contentLoader.reset();
        ugcDetailActivity2.contentLoader.load();
        return Unit.INSTANCE;
    }
}
