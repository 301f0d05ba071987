/*
 * A zero-argument callback bound to the story recommend fragment, whose tag picks one of two
 * actions. Tag 0 builds the page adapter and wires its listener back to the fragment; any other
 * tag asks the fragment's page loader to reload.
 */
package unnamed;

import com.velvoto.crucio.feature.story.storyrecommend.StoryRecommendPageAdapter;
import com.velvoto.crucio.feature.story.storyrecommend.StoryRecommendPageFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class StoryRecommendPageProvider implements Function0 {
   public final byte type;
   public final StoryRecommendPageFragment fragment;

   public StoryRecommendPageProvider(StoryRecommendPageFragment fragment, byte type) {
      this.type = type;
      this.fragment = fragment;
   }

   public final Object invoke() {
      byte type = this.type;
      StoryRecommendPageFragment fragment = this.fragment;
      switch(type) {
      case 0:
         StoryRecommendPageAdapter adapter = new StoryRecommendPageAdapter();
         // The listener gets both the fragment and the new adapter, with tag 9 selecting its
         // behavior inside BindingConsumer.
         adapter.setListener(new BindingConsumer(fragment, adapter, (byte)9));
         return adapter;
      default:
         // Reloads from the first page; false drops the request while a reload is running.
         fragment.pageLoader.requestReload(false);
         return Unit.INSTANCE;
      }
   }
}
