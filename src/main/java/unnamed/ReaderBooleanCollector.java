/*
 * Passes each emitted Boolean to updateState on the reader fragment's auto-read panel binder. A
 * null emission throws NullPointerException when it is unboxed.
 */
package unnamed;

import com.velvoto.crucio.feature.story3.reader.Story3ReaderFragment;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class ReaderBooleanCollector implements FlowCollector {
    public final Story3ReaderFragment fragment;

    public ReaderBooleanCollector(Story3ReaderFragment story3ReaderFragment) {
        this.fragment = story3ReaderFragment;
    }

    @Override // kotlinx.coroutines.flow.FlowCollector
    public final Object emit(Object t, Continuation continuation) {
        this.fragment.autoReadPanelBinder.updateState(((Boolean) t).booleanValue());
        // Returns Unit at once, never suspending.
        return Unit.INSTANCE;
    }
}
