/*
 * Maps an adapter position to the view type reported by the recycler view's current adapter, for
 * several story reader screens. The type byte only decides which footer view holder companion is
 * read first, and every branch returns the same thing: the boxed view type, or null when no
 * adapter is attached. The adapter is fetched on each call, so swapping adapters changes later
 * results without rebuilding this function.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

import com.velvoto.crucio.feature.story.story.adapter.viewholder.DialogFooterBlockViewHolder;
import com.velvoto.crucio.feature.story.story.block.StoryBlockFragment;
import com.velvoto.crucio.feature.story3.block.Story3BlockFragment;
import com.velvoto.crucio.feature.story3.reader.adapter.Story3SegmentFooterBlockViewHolder;

import kotlin.jvm.functions.Function1;

public final class ViewTypeLookupFunction implements Function1 {

    // Selects which screen this lookup belongs to.
    public final byte type;

    public final RecyclerView recyclerView;

    public ViewTypeLookupFunction(RecyclerView recyclerView, byte type) {
        this.type = type;
        this.recyclerView = recyclerView;
    }

    @Override
    public final Object invoke(Object obj) {
        // The argument must be an Integer position, since any other type throws
        // ClassCastException, and the position is not range-checked here.
        int iIntValue = ((Integer) obj).intValue();
        switch (this.type) {
            case 0:
                RecyclerView.Adapter adapter = this.recyclerView.getAdapter();
                // A missing adapter gives null, not an exception.
                return adapter != null ? Integer.valueOf(adapter.getItemViewType(iIntValue)) : null;
            case 1:
                // Reading the companion only initialises the holder class and has no part in the
                // returned value.
                DialogFooterBlockViewHolder.Companion companion = DialogFooterBlockViewHolder.Companion;
                RecyclerView.Adapter adapter2 = this.recyclerView.getAdapter();
                return adapter2 != null ? Integer.valueOf(adapter2.getItemViewType(iIntValue)) : null;
            case 2:
                RecyclerView.Adapter adapter3 = this.recyclerView.getAdapter();
                return adapter3 != null ? Integer.valueOf(adapter3.getItemViewType(iIntValue)) : null;
            case 3:
                Story3SegmentFooterBlockViewHolder.Companion companion2 = Story3SegmentFooterBlockViewHolder.Companion;
                RecyclerView.Adapter adapter4 = this.recyclerView.getAdapter();
                return adapter4 != null ? Integer.valueOf(adapter4.getItemViewType(iIntValue)) : null;
            default:
                RecyclerView.Adapter adapter5 = this.recyclerView.getAdapter();
                return adapter5 != null ? Integer.valueOf(adapter5.getItemViewType(iIntValue)) : null;
        }
    }
}
