/*
 * Rebinds the reader toolbar each time the flow emits: the emitted value is ignored, and the
 * toolbar is bound with the flag true to the collection held in the view model's current reader
 * state.
 */
package unnamed;

import com.velvoto.crucio.feature.ai_if.reader.AIIFReaderFragment;
import com.velvoto.crucio.feature.ai_if.reader.component.AIIFReaderToolbarComponent;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class AIIFReaderFlowCollector implements FlowCollector {
    public final AIIFReaderFragment fragment;

    public AIIFReaderFlowCollector(AIIFReaderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Object emit(Object value, Continuation continuation) {
        ((AIIFReaderToolbarComponent) this.fragment.getToolbarComponent().getValue()).bind(this.fragment.getViewModel().getReaderState().data.collection, true);
        return Unit.INSTANCE;
    }
}
