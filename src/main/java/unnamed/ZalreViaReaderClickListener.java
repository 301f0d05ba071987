/*
 * Forwards a click to one method of the reader fragment's listener, chosen by the action byte
 * fixed at construction: retry, game start, game continue or the story reset preflight. If the
 * listener is null, every click does nothing.
 */
package unnamed;

import android.view.View;

import com.velvoto.crucio.feature.ai_quest.reader.ZalreViaReaderFragment;
import com.velvoto.crucio.feature.ai_quest.reader.adapter.ZalreViaReaderDialogLoadingViewHolder;
import com.velvoto.crucio.feature.ai_quest.reader.adapter.ZalreViaReaderFooterAreaViewHolder;

public final class ZalreViaReaderClickListener implements View.OnClickListener {
    public final byte action;

    public final ZalreViaReaderFragment.Listener listener;

    /**
     * The listener may be null; that is checked on each click, not here.
     */
    public ZalreViaReaderClickListener(ZalreViaReaderFragment.Listener listener, byte b) {
        this.action = b;
        this.listener = listener;
    }

    @Override
    public final void onClick(View view) {
        ZalreViaReaderFragment.Listener listener2 = this.listener;
        // Action 0 calls retryClick, 1 calls gameStart and 2 calls gameContinue. Action 3 and
        // every other value call storyResetPreflight, so the default branch behaves exactly like
        // case 3.
        switch (this.action) {
            case (byte) 0: {
                // The Companion or $stable read at the top of each branch has no effect on which
                // listener method runs.
                ZalreViaReaderDialogLoadingViewHolder.Companion companion = ZalreViaReaderDialogLoadingViewHolder.Companion;
                if (listener2 != null) {
                    listener2.retryClick();
                    return;
                }
                return;
            }
            case (byte) 1: {
                int stable = ZalreViaReaderFooterAreaViewHolder.$stable;
                if (listener2 != null) {
                    listener2.gameStart();
                    return;
                }
                return;
            }
            case (byte) 2: {
                int stable = ZalreViaReaderFooterAreaViewHolder.$stable;
                if (listener2 != null) {
                    listener2.gameContinue();
                    return;
                }
                return;
            }
            case (byte) 3: {
                int stable = ZalreViaReaderFooterAreaViewHolder.$stable;
                if (listener2 != null) {
                    listener2.storyResetPreflight();
                    return;
                }
                return;
            }
            default: {
                int stable = ZalreViaReaderFooterAreaViewHolder.$stable;
                if (listener2 != null) {
                    listener2.storyResetPreflight();
                    return;
                }
                return;
            }
        }
    }
}
