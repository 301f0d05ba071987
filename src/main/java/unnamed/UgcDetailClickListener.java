package unnamed;

import android.view.View;

import com.velvoto.crucio.feature.ugc.detail.UgcDetailActivity2;
import com.velvoto.crucio.feature.ugc.detail.adapter.UgcDetailStoryViewHolder2;

/**
 * One class stands for seven click targets, and the byte mode picks which callback a click goes
 * to.
 */
public final class UgcDetailClickListener implements View.OnClickListener {
    public final byte mode;
    public final UgcDetailStoryViewHolder2 holder;
    public final UgcStoryBean story;

    /**
     * The mode goes last in the constructor, after holder and story.
     */
    public UgcDetailClickListener(UgcDetailStoryViewHolder2 ugcDetailStoryViewHolder2, UgcStoryBean ugcStoryBean, byte b) {
        this.mode = b;
        this.holder = ugcDetailStoryViewHolder2;
        this.story = ugcStoryBean;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Modes 0 to 5 go to story, more, author, cover, like and comment. Any other value, not
        // just 6, goes to share.
        switch (this.mode) {
            case 0: {
                // The callback is read from the holder at click time, not at construction, so
                // later changes are seen. A null callback makes the click do nothing.
                UgcDetailActivity2.Callback callback = this.holder.callback;
                if (callback != null) {
                    callback.onStoryClick(this.story);
                }
                return;
            }
            case 1: {
                UgcDetailActivity2.Callback callback = this.holder.callback;
                if (callback != null) {
                    callback.onMoreClick(view, this.story);
                }
                return;
            }
            case 2: {
                UgcDetailActivity2.Callback callback = this.holder.callback;
                if (callback != null) {
                    callback.onAuthorClick(this.story);
                }
                return;
            }
            case 3: {
                UgcDetailActivity2.Callback callback = this.holder.callback;
                if (callback != null) {
                    callback.onCoverClick(this.story);
                }
                return;
            }
            case 4: {
                UgcDetailActivity2.Callback callback = this.holder.callback;
                if (callback != null) {
                    callback.onLikeClick(this.story);
                }
                return;
            }
            case 5: {
                UgcDetailActivity2.Callback callback = this.holder.callback;
                if (callback != null) {
                    callback.onCommentClick(this.story);
                }
                return;
            }
            default: {
                UgcDetailActivity2.Callback callback = this.holder.callback;
                if (callback != null) {
                    callback.onShareClick(this.story);
                }
                return;
            }
        }
    }
}
