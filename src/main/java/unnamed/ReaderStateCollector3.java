/*
 * Collects a flow of Unit signals and refreshes the AIIFReaderFragment's action bar on each one.
 */
package unnamed;

import com.velvoto.crucio.feature.ai_if.reader.AIIFReaderFragment;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class ReaderStateCollector3 implements FlowCollector {
    public final AIIFReaderFragment fragment;

    public ReaderStateCollector3(AIIFReaderFragment aIIFReaderFragment) {
        this.fragment = aIIFReaderFragment;
    }

    @Override // kotlinx.coroutines.flow.FlowCollector
    public final Object emit(Object obj, Continuation continuation) {
        // The cast throws ClassCastException if anything other than Unit is emitted; emit never
        // suspends and returns Unit right away.
        Unit unit = (Unit) obj;
        this.fragment.getActionbarComponent().update();
        return Unit.INSTANCE;
    }
}
