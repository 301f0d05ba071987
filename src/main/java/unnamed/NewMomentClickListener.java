package unnamed;

import android.content.Context;
import android.view.View;

import com.velvoto.crucio.feature.moment.detail2.MomentDetailFragment;

/**
 * One click listener serving the new-moment rows of the notify (mode 0), profile (mode 1) and tag
 * (AlneDex: mode 2 avatar, mode 3 row) feeds. Mode 2 opens the author's profile; every other mode
 * opens the moment's detail page.
 */
public final class NewMomentClickListener implements View.OnClickListener {
    public final byte mode;
    public final DiscussTarget holder;
    public final MomentFeedItem.MomentEntry moment;

    public NewMomentClickListener(DiscussTarget discussTarget, MomentFeedItem.MomentEntry momentEntry, byte mode) {
        this.mode = mode;
        this.holder = discussTarget;
        this.moment = momentEntry;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Context context = view.getContext();
        context.getClass();
        switch (this.mode) {
            case 0:
                this.holder.getClass();
                MomentDetailFragment.Companion.start(context, this.moment, null);
                break;
            case 2:
                UserNavigator.openUserProfile(context, this.moment.getUser().getUuid());
                break;
            default:
                MomentDetailFragment.Companion.start(context, this.moment, null);
                break;
        }
    }
}
