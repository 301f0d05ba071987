/*
 * Forwards footer clicks for one story block to the reader callbacks. Action 0 calls the footer
 * action handler and any other value calls the footer more handler, each with the block.
 */
package unnamed;

import android.view.View;

import com.velvoto.crucio.feature.story.story.block.StoryBlock;

public final class SegmentFooterClickListener implements View.OnClickListener {
    public final byte action;
    public final StoryReaderCallbacks presenter;
    public final StoryBlock block;

    public SegmentFooterClickListener(final StoryReaderCallbacks presenter, final StoryBlock block, final byte action) {
        this.action = action;
        this.presenter = presenter;
        this.block = block;
    }

    @Override
    public final void onClick(final View view) {
        // The presenter is used only through its StoryBlockListener methods here.
        StoryBlockListener listener = presenter;
        if (action != 0) {
            listener.onFooterMoreClick(block);
            return;
        }
        listener.onFooterActionClick(block);
    }
}
