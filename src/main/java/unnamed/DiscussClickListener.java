package unnamed;

import android.content.Context;
import android.view.View;

import com.velvoto.crucio.feature.discuss.detail2.DiscussDetail2Fragment;

/**
 * One click listener serving the notify (mode 1) and profile (mode 2) discuss rows; both open the
 * discussion's detail page.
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
