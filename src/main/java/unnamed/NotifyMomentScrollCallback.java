package unnamed;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velvoto.crucio.feature.moment.adapter.notify.NotifyMomentPageAdapter;
import com.velvoto.crucio.feature.moment.adapter.notify.viewholder.NotifyMomentDiscussViewHolder;
import com.velvoto.crucio.feature.moment.adapter.notify.viewholder.NotifyMomentNewMomentViewHolder;
import com.velvoto.crucio.feature.moment.adapter.notify.viewholder.NotifyMomentVideoHighlightViewHolder;

/**
 * Keeps a notify moment item in view after its text collapses. When applyStyle reports that
 * isExpanded is false, the adapter's RecyclerView jumps to the holder's current adapter position.
 * The id byte decides which view holder type the holder is cast to: 0 for new moment, 1 for
 * discuss and any other value for video highlight. A holder of another type throws
 * ClassCastException. Expanding never scrolls.
 */
public final class NotifyMomentScrollCallback implements TextViewStyler {
    /**
     * This value must match the runtime class of holder, because each branch casts to exactly one
     * view holder type.
     */
    public final byte id;
    public final NotifyMomentPageAdapter adapter;
    public final RecyclerView.ViewHolder holder;

    public NotifyMomentScrollCallback(NotifyMomentPageAdapter adapter, RecyclerView.ViewHolder holder, byte id) {
        this.id = id;
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public final void applyStyle(TextView textView, boolean isExpanded) {
        byte type = this.id;
        RecyclerView.ViewHolder holder = this.holder;
        NotifyMomentPageAdapter adapter = this.adapter;
        switch (type) {
            case 0:
                // scrollToPosition brings the collapsed item back on screen when its position lies
                // outside the visible range.
                if (!isExpanded) {
                    RecyclerView recyclerView = adapter.getRecyclerView();
                    // A null RecyclerView skips the scroll, and the call then has no effect.
                    if (recyclerView != null) {
                        // getAbsoluteAdapterPosition is read at call time, so it accounts for
                        // items inserted or removed above this one since binding.
                        recyclerView.scrollToPosition(((NotifyMomentNewMomentViewHolder) holder).getAbsoluteAdapterPosition());
                    }
                } else {
                    int i = NotifyMomentPageAdapter.INITIAL_VALUE;
                }
                return;
            case 1:
                // Same collapse handling as id 0, applied to a discuss holder.
                if (!isExpanded) {
                    RecyclerView recyclerView = adapter.getRecyclerView();
                    if (recyclerView != null) {
                        recyclerView.scrollToPosition(((NotifyMomentDiscussViewHolder) holder).getAbsoluteAdapterPosition());
                    }
                } else {
                    int i2 = NotifyMomentPageAdapter.INITIAL_VALUE;
                }
                return;
            default:
                // Same collapse handling, applied to a video highlight holder; any id other than 0
                // or 1 ends up here.
                if (!isExpanded) {
                    RecyclerView recyclerView = adapter.getRecyclerView();
                    if (recyclerView != null) {
                        recyclerView.scrollToPosition(((NotifyMomentVideoHighlightViewHolder) holder).getAbsoluteAdapterPosition());
                    }
                } else {
                    int i3 = NotifyMomentPageAdapter.INITIAL_VALUE;
                }
                return;
        }
    }
}
