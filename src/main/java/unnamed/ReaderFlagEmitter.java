/*
 * Flow collector that copies each emitted Boolean onto the reader fragment's auto-read panel,
 * setting it active or inactive.
 */
package unnamed;

import com.velvoto.crucio.feature.story3.reader.Story3ReaderFragment;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class ReaderFlagEmitter implements FlowCollector {
    public final Story3ReaderFragment fragment;

    public ReaderFlagEmitter(Story3ReaderFragment story3ReaderFragment) {
        this.fragment = story3ReaderFragment;
    }

    @Override
    public final Object emit(Object value, Continuation continuation) {
        // A null emission would throw when it is unboxed.
        this.fragment.autoReadPanelBinder.setActive(((Boolean) value).booleanValue());
        return Unit.INSTANCE;
    }
}
