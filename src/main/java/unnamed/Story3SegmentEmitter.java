/*
 * Collects a flow of dialogue blocks for Story3DialogueShareImageActivity. Each emitted
 * ReaderBlock.Dialogue becomes the only item in the activity's segment adapter.
 */
package unnamed;

import com.velvoto.crucio.feature.story3.share.Story3DialogueShareImageActivity;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class Story3SegmentEmitter implements FlowCollector {
    public final Story3DialogueShareImageActivity activity;

    public Story3SegmentEmitter(final Story3DialogueShareImageActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final Object emit(final Object value, final Continuation continuation) {
        ReaderBlock.Dialogue dialogue = (ReaderBlock.Dialogue)value;
        Story3DialogueShareImageActivity.Companion companion = Story3DialogueShareImageActivity.Companion;
        // Each emission replaces the whole list with a one-element list, so only the latest
        // dialogue is shown. Returning Unit without suspending lets the flow go on at once.
        this.activity.getSegmentAdapter().submitList(CollectionsKt.listOf(dialogue));
        return Unit.INSTANCE;
    }
}
