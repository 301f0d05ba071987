/*
 * A one-argument callback for the welcome collection layout, with a byte tag picking the action.
 * Tag 0 starts or stops auto scrolling from a Boolean; every other tag forwards a StoryComposite
 * to the layout's story click listener when one is set.
 */
package unnamed;

import com.velvoto.crucio.ui.welcome.WelcomeCollectionLayout;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class WelcomeCollectionCallback implements Function1 {
   public final byte type;
   public final WelcomeCollectionLayout layout;

   public WelcomeCollectionCallback(WelcomeCollectionLayout layout, byte type) {
      this.type = type;
      this.layout = layout;
   }

   public final Object invoke(Object value) {
      byte type = this.type;
      WelcomeCollectionLayout layout = this.layout;
      switch(type) {
      case 0:
         boolean enabled = (Boolean)value;
         Runnable autoScrollTask = layout.autoScrollTask;
         if (enabled) {
            // Posts the task once after scrollIntervalMs; on false, removeCallbacks drops it while
            // it is still pending.
            layout.postDelayed(autoScrollTask, layout.scrollIntervalMs);
         } else {
            layout.removeCallbacks(autoScrollTask);
         }

         return Unit.INSTANCE;
      case 1:
         StoryComposite storyComposite = (StoryComposite)value;
         Function1 listener = layout.getStoryClickListener();
         if (listener != null) {
            listener.invoke(storyComposite);
         }

         return Unit.INSTANCE;
      default:
         StoryComposite clickedComposite = (StoryComposite)value;
         Function1 clickListener = layout.getStoryClickListener();
         if (clickListener != null) {
            clickListener.invoke(clickedComposite);
         }

         return Unit.INSTANCE;
      }
   }
}
