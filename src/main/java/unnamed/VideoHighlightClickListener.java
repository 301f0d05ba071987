package unnamed;

import android.view.View;

import com.velvoto.crucio.feature.video_highlight.page.adapter.VideoHighlightStaggeredViewHolder;

/**
 * Click listener for a staggered video highlight card, choosing what to report by a type byte
 * fixed at construction. Types 0 and 1 both send the item's author uuid to onUserClick. Any other
 * type sends the whole item to onItemClick.
 */
public final class VideoHighlightClickListener implements View.OnClickListener {
    public VideoHighlightClickListener(StaggeredCallback staggeredCallback, VideoHighlightComposite highlightItem, byte b) {
        this.type = b;
        this.presenter = staggeredCallback;
        this.item = highlightItem;
    }

    @Override
    public final void onClick(View view) {
        byte b = this.type;
        VideoHighlightComposite highlightItem = this.item;
        StaggeredCallback staggeredCallback = this.presenter;
        switch (b) {
            case 0:
                VideoHighlightStaggeredViewHolder.Companion companion = VideoHighlightStaggeredViewHolder.Companion;
                // The author must be present: a null author throws NullPointerException before the
                // callback runs.
                staggeredCallback.onUserClick(highlightItem.getAuthor().getUuid());
                return;
            case 1:
                VideoHighlightStaggeredViewHolder.Companion companion2 = VideoHighlightStaggeredViewHolder.Companion;
                staggeredCallback.onUserClick(highlightItem.getAuthor().getUuid());
                return;
            default:
                VideoHighlightStaggeredViewHolder.Companion companion3 = VideoHighlightStaggeredViewHolder.Companion;
                // The item is passed as captured at construction, so a listener built for an old
                // item reports that item even after the view is rebound.
                staggeredCallback.onItemClick(highlightItem);
                return;
        }
    }

    public final byte type;
    public final StaggeredCallback presenter;
    public final VideoHighlightComposite item;
}
