/*
 * Flow collector that sends each emitted list into the share activity's second segment adapter.
 */
package unnamed;

import com.velvoto.crucio.feature.story3.reader.adapter.Story3SegmentAdapter;
import com.velvoto.crucio.feature.story3.share.Story3ShareActivity;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class ShareSegmentCollector implements FlowCollector {
    public ShareSegmentCollector(Story3ShareActivity story3ShareActivity) {
        this.this$0 = story3ShareActivity;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        // Emissions are assumed to be lists; anything else fails this cast.
        List list = (List) obj;
        Story3ShareActivity.Companion companion = Story3ShareActivity.Companion;
        ((Story3SegmentAdapter) this.this$0.secondSegmentAdapter.getValue()).submitList(list);
        // Returns Unit at once without suspending, so each emission is handled synchronously.
        return Unit.INSTANCE;
    }

    public final Story3ShareActivity this$0;
}
