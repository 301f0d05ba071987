/*
 * Mirrors each emitted boolean onto the selected state of the block fragment's auto-payment view,
 * so the view follows the flow.
 */
package unnamed;

import com.velvoto.crucio.feature.story3.block.Story3BlockFragment;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class StoryBlockSelectionCollector implements FlowCollector {
    public final Story3BlockFragment fragment;

    public StoryBlockSelectionCollector(Story3BlockFragment fragment) {
        this.fragment = fragment;
    }

    @Override  // kotlinx.coroutines.flow.FlowCollector
    public final Object emit(Object value, Continuation continuation) {
        // The value must be a Boolean; null or any other type fails here.
        boolean selected = ((Boolean)value).booleanValue();
        this.fragment.getBinding().autoPaymentView.setSelected(selected);
        return Unit.INSTANCE;
    }
}
