/*
 * Rebinds the reader toolbar's status each time the flow emits a signal. The emitted Unit carries
 * no data, so the status is read from the view model's UI state at the moment of emission.
 */
package unnamed;

import com.velvoto.crucio.feature.ai_quest.reader.ZalreViaReaderFragment;
import com.velvoto.crucio.feature.ai_quest.reader.component.ZalreViaReaderToolbarComponent;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class FlowFragmentCollector implements FlowCollector {
    public final ZalreViaReaderFragment fragment;

    public FlowFragmentCollector(ZalreViaReaderFragment zalreViaReaderFragment) {
        this.fragment = zalreViaReaderFragment;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        // The cast only confirms that the element is Unit, throwing ClassCastException otherwise.
        Unit unit = (Unit) obj;
        // The status is passed to bindStatus together with true.
        ZalreViaReaderFragment zalreViaReaderFragment = this.fragment;
        ((ZalreViaReaderToolbarComponent) zalreViaReaderFragment.toolbarComponent.getValue()).bindStatus(zalreViaReaderFragment.getViewModel().getUiState().data.status, true);
        return Unit.INSTANCE;
    }
}
