/*
 * Receives each list emitted by a flow on the story share screen and hands it to the screen's
 * first segment adapter.
 */
package unnamed;

import com.velvoto.crucio.feature.story3.reader.adapter.Story3SegmentAdapter;
import com.velvoto.crucio.feature.story3.share.Story3ShareActivity;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class SegmentListCollector implements FlowCollector {
    public final Story3ShareActivity activity;

    public SegmentListCollector(Story3ShareActivity story3ShareActivity) {
        this.activity = story3ShareActivity;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        // The emitted value must be a List, or this cast throws ClassCastException.
        List list = (List) obj;
        Story3ShareActivity.Companion companion = Story3ShareActivity.Companion;
        ((Story3SegmentAdapter) this.activity.firstSegmentAdapter.getValue()).submitList(list);
        return Unit.INSTANCE;
    }
}
