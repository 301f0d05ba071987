/*
 * Handles a click on a leaderboard row. It first tracks the row's ExtraParams through
 * ProfileNavigator, then passes the StoryComposite entry to the page's click callback. The three
 * modes do the same work and differ only in which view holder's Companion they read first:
 * update-words, collection or month-ticket.
 */
package unnamed;

import android.view.View;

import com.velvoto.crucio.feature.discovery.leaderboard.LeaderBoardPageFragment;
import com.velvoto.crucio.feature.discovery.leaderboard.viewholder.LeaderBoardCollectionUpdateWordsViewHolder;
import com.velvoto.crucio.feature.discovery.leaderboard.viewholder.LeaderBoardCollectionViewHolder;
import com.velvoto.crucio.feature.discovery.leaderboard.viewholder.LeaderBoardMonthTicketViewHolder;

public final class LeaderBoardClickListener2 implements View.OnClickListener {
    public final byte mode;
    public final ExtraParams item;
    /**
     * Declared as LeaderBoardClickCallback but cast on click to
     * LeaderBoardPageFragment.ClickCallback, so any other implementation throws
     * ClassCastException.
     */
    public final LeaderBoardClickCallback listener;
    public final StoryComposite entry;

    public LeaderBoardClickListener2(ExtraParams item, LeaderBoardClickCallback listener, StoryComposite entry, byte mode) {
        this.mode = mode;
        this.item = item;
        this.listener = listener;
        this.entry = entry;
    }

    @Override
    public final void onClick(View view) {
        // Mode 0 belongs to the update-words holder and 1 to the collection holder; any other
        // value belongs to the month-ticket holder.
        switch (this.mode) {
            case 0:
                LeaderBoardCollectionUpdateWordsViewHolder.Companion companion = LeaderBoardCollectionUpdateWordsViewHolder.Companion;
                ProfileNavigator.INSTANCE.getClass();
                // Tracking runs before the callback, so the click is recorded even if the callback
                // then throws.
                ProfileNavigator.track(this.item);
                ((LeaderBoardPageFragment.ClickCallback) this.listener).onItemClick(this.entry);
                return;
            case 1:
                LeaderBoardCollectionViewHolder.Companion companion2 = LeaderBoardCollectionViewHolder.Companion;
                ProfileNavigator.INSTANCE.getClass();
                ProfileNavigator.track(this.item);
                ((LeaderBoardPageFragment.ClickCallback) this.listener).onItemClick(this.entry);
                return;
            default:
                LeaderBoardMonthTicketViewHolder.Companion companion3 = LeaderBoardMonthTicketViewHolder.Companion;
                ProfileNavigator.INSTANCE.getClass();
                ProfileNavigator.track(this.item);
                ((LeaderBoardPageFragment.ClickCallback) this.listener).onItemClick(this.entry);
                return;
        }
    }
}
