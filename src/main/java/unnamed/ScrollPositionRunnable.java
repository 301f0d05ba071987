package unnamed;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Scrolls the list to the position again once the posted layout pass has run, so the scroll still
 * lands when item sizes change on the first pass. kind 1 serves scrollToPositionStable and 0
 * scrollToLastItem; both repeat the same scroll.
 */
public final class ScrollPositionRunnable implements Runnable {
    public final RecyclerView recyclerView;
    public final int position;
    public final byte kind;

    public ScrollPositionRunnable(RecyclerView recyclerView, int position, byte kind) {
        this.recyclerView = recyclerView;
        this.position = position;
        this.kind = kind;
    }

    @Override
    public final void run() {
        recyclerView.scrollToPosition(position);
    }
}
