/*
 * Click handler for one story row in the UGC detail list. The holder and story are fixed when the
 * handler is built. Each click looks up the holder's current listener and calls the method chosen
 * by the mode byte. If no listener is set, the click does nothing.
 */
package unnamed;

import android.view.View;

import com.velvoto.crucio.feature.ugc.detail.UgcDetailActivity2;
import com.velvoto.crucio.feature.ugc.detail.adapter.UgcDetailStoryViewHolder2;

public final class UgcDetailClickListener implements View.OnClickListener {
    public final byte mode;
    public final UgcDetailStoryViewHolder2 holder;
    public final UgcStoryBean story;

    public UgcDetailClickListener(UgcDetailStoryViewHolder2 ugcDetailStoryViewHolder2, UgcStoryBean ugcStoryBean, byte b) {
        this.mode = b;
        this.holder = ugcDetailStoryViewHolder2;
        this.story = ugcStoryBean;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Modes as UgcDetailAdapter sets them: 0 chapter note, 1 more, 2 edit, 3 expedite, 4 share,
        // 5 submit; any other value (6, the row) opens the story.
        switch (this.mode) {
            case 0: {
                // The listener is fetched on every click, not stored, so a listener set or cleared
                // after binding takes effect. Mode 0 and the default branch make the same
                // onStoryClick call.
                ItemActionListener callback = this.holder.getListener();
                if (callback != null) {
                    callback.onStoryClick(this.story);
                }
                return;
            }
            case 1: {
                ItemActionListener callback = this.holder.getListener();
                if (callback != null) {
                    // The only action that receives the clicked view, alongside the story.
                    callback.onStoryMoreClick(view, this.story);
                }
                return;
            }
            case 2: {
                ItemActionListener callback = this.holder.getListener();
                if (callback != null) {
                    callback.onStoryEdit(this.story);
                }
                return;
            }
            case 3: {
                ItemActionListener callback = this.holder.getListener();
                if (callback != null) {
                    // Mode 3 goes to onProgressClick.
                    callback.onProgressClick(this.story);
                }
                return;
            }
            case 4: {
                ItemActionListener callback = this.holder.getListener();
                if (callback != null) {
                    callback.onStoryShare(this.story);
                }
                return;
            }
            case 5: {
                ItemActionListener callback = this.holder.getListener();
                if (callback != null) {
                    // Mode 5 goes to onStoryPublish.
                    callback.onStoryPublish(this.story);
                }
                return;
            }
            default: {
                // Any byte outside 0 to 5 lands here, including negatives.
                ItemActionListener callback = this.holder.getListener();
                if (callback != null) {
                    callback.onStoryClick(this.story);
                }
                return;
            }
        }
    }
}
