/*
 * One long-click listener shared by many view holders: the byte tag chosen at construction decides
 * how holder is cast and which long-press action it gets. Most tags route to the holder's click
 * handler's onItemLongClick. Tag 0 instead simulates a tap on the like bar's more button, and tag
 * 1 hands the event to a DragStartHelper. Every branch except tag 1 reports the long click as
 * consumed.
 */
package unnamed;

import android.view.View;

import androidx.core.view.DragStartHelper;

import com.velvoto.crucio.feature.discuss.adapter.viewholder.DiscussPageViewHolder;
import com.velvoto.crucio.feature.moment.adapter.notify.viewholder.NotifyMomentAiCharacterViewHolder;
import com.velvoto.crucio.feature.moment.adapter.notify.viewholder.NotifyMomentDiscussViewHolder;
import com.velvoto.crucio.feature.moment.adapter.notify.viewholder.NotifyMomentNewMomentViewHolder;
import com.velvoto.crucio.feature.moment.adapter.notify.viewholder.NotifyMomentStoryViewHolder;
import com.velvoto.crucio.feature.moment.adapter.notify.viewholder.NotifyMomentVideoHighlightViewHolder;
import com.velvoto.crucio.feature.moment.adapter.profile.viewholder.ProfileMomentAiCharacter2ViewHolder;
import com.velvoto.crucio.feature.moment.adapter.profile.viewholder.ProfileMomentDiscuss2ViewHolder;
import com.velvoto.crucio.feature.moment.adapter.profile.viewholder.ProfileMomentNewMoment2ViewHolder;
import com.velvoto.crucio.feature.moment.adapter.profile.viewholder.ProfileMomentStory2ViewHolder;
import com.velvoto.crucio.feature.moment.adapter.profile.viewholder.ProfileMomentVideoHighlight2ViewHolder;
import com.velvoto.crucio.feature.moment.adapter.tags.viewholder.AlneDexNewMoment2ViewHolder;

public final class LongClickDispatcher implements View.OnLongClickListener {
   /**
    * Selects the branch in onLongClick; it must match the runtime type of holder, or the cast
    * there throws ClassCastException.
    */
   public final byte type;
   /**
    * The object the long press acts on, typed only as Object so that one class can serve every
    * holder kind.
    */
   public final Object holder;

   public LongClickDispatcher(Object holder, byte type) {
      this.type = type;
      this.holder = holder;
   }

   public final boolean onLongClick(View view) {
      byte type = this.type;
      Object holder = this.holder;
      switch(type) {
      // Reuses the more button's own click handling instead of duplicating it, then returns true
      // so no other long-click handling runs.
      case 0:
         ((DiscussPageViewHolder)holder).getLikeBarHolder().getBinding().moreView.performClick();
         return true;
      case 1:
         // The only branch whose return value is not fixed: whatever DragStartHelper.onLongClick
         // returns is passed back to the view.
         return ((DragStartHelper)holder).onLongClick(view);
      // Tags 2 to 11 differ only in the holder class and in the path to its click handler; some
      // reach it through a field, others through a getter.
      case 2:
         ((NotifyMomentAiCharacterViewHolder)holder).getBodyComponent().clickHandler.onItemLongClick();
         return true;
      case 3:
         ((NotifyMomentDiscussViewHolder)holder).getDiscussComponent().clickHandler.onItemLongClick();
         return true;
      case 4:
         ((NotifyMomentNewMomentViewHolder)holder).getContentComponent().getClickHandler().onItemLongClick();
         return true;
      case 5:
         ((NotifyMomentStoryViewHolder)holder).getContentComponent().getClickHandler().onItemLongClick();
         return true;
      case 6:
         ((NotifyMomentVideoHighlightViewHolder)holder).getHighlightComponent().clickHandler.onItemLongClick();
         return true;
      case 7:
         ((ProfileMomentAiCharacter2ViewHolder)holder).getContentHolder().clickHandler.onItemLongClick();
         return true;
      case 8:
         ((ProfileMomentDiscuss2ViewHolder)holder).getContentHolder().clickHandler.onItemLongClick();
         return true;
      case 9:
         ((ProfileMomentNewMoment2ViewHolder)holder).getContentHolder().getClickHandler().onItemLongClick();
         return true;
      case 10:
         ((ProfileMomentStory2ViewHolder)holder).getContentHolder().getClickHandler().onItemLongClick();
         return true;
      case 11:
         ((ProfileMomentVideoHighlight2ViewHolder)holder).getContentHolder().clickHandler.onItemLongClick();
         return true;
      // Any type above 11 is treated as a AlneDexNewMoment2ViewHolder. A mismatched holder
      // throws ClassCastException here.
      default:
         ((AlneDexNewMoment2ViewHolder)holder).getActionBinder().getClickHandler().onItemLongClick();
         return true;
      }
   }
}
