package unnamed;

import android.content.Context;
import android.view.View;

import com.velvoto.crucio.feature.discuss.detail2.DiscussDetail2Fragment;

/**
 * One click listener serving the notify (mode 1) and profile (mode 2) discuss rows, which open the
 * discussion's detail page, and the discussion block's collection label (mode 0), which opens its story.
 */
public final class DiscussClickListener implements View.OnClickListener {
    public final byte mode;
    public final DiscussTarget holder;
    public final DiscussComposite discuss;

    public DiscussClickListener(DiscussTarget discussTarget, DiscussComposite discussComposite, byte mode) {
        this.mode = mode;
        this.holder = discussTarget;
        this.discuss = discussComposite;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Context context = view.getContext();
        context.getClass();
        switch (this.mode) {
            case 0:
                // The discussion's collection label opens the story it belongs to.
                ReaderNavigator.openStoryReader(context, this.discuss.getStoryComposite(), null);
                break;
            case 1:
                this.holder.getClass();
                DiscussDetail2Fragment.Companion.start(context, this.discuss, null);
                break;
            default:
                DiscussDetail2Fragment.Companion.start(context, this.discuss, null);
                break;
        }
    }
}
