/*
 * Click listener for the profile "me" pick-collection and story rows. A click navigates with the
 * stored ExtraParams and then hands the StoryComposite payload to the callback. Both kind branches
 * run these same two steps and differ only in which view-holder companion they reference.
 */
package unnamed;

import android.view.View;

import com.velvoto.crucio.feature.profile.me.adapter.ProfileMePickCollectionViewHolder;
import com.velvoto.crucio.feature.profile.me.adapter.ProfileMeStoryViewHolder;

import kotlin.jvm.functions.Function1;

public final class ProfileMeClickListener implements View.OnClickListener {

   @Override
   public final void onClick(View view) {
      StoryComposite composite = payload;
      switch (kind) {
         case 0: {
            ProfileMePickCollectionViewHolder.Companion companion = ProfileMePickCollectionViewHolder.Companion;
            // getClass() on the singleton serves as a null check before the static navigate call.
            ProfileNavigator.INSTANCE.getClass();
            // Navigation is requested before the callback runs, so the callback observes a state
            // where navigation has already been asked for.
            ProfileNavigator.navigate(item);
            // The stored payload is passed as is, even if null, and the callback's return value is
            // discarded.
            callback.invoke(composite);
            return;
         }
         default: {
            ProfileMeStoryViewHolder.Companion companion = ProfileMeStoryViewHolder.Companion;
            ProfileNavigator.INSTANCE.getClass();
            ProfileNavigator.navigate(item);
            callback.invoke(composite);
            return;
         }
      }
   }
   public final byte kind;
   public final ExtraParams item;
   public final Function1 callback;
   public final StoryComposite payload;
   public ProfileMeClickListener(ExtraParams item, Function1 function1, StoryComposite payload, byte kind) {
      this.kind = kind;
      this.item = item;
      this.callback = function1;
      this.payload = payload;
   }
}
