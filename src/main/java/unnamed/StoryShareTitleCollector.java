/*
 * Collects title values for the story share screen and shows the panel's title view only when the
 * title is non-empty. The panel binder comes from the activity's lazy holder, so the first
 * emission creates it if needed. When the binder has no binding yet, the value is dropped and the
 * flow continues.
 */
package unnamed;

import android.view.View;

import androidx.viewbinding.ViewBinding;

import com.velvoto.crucio.databinding.IncludeStorySharePanelBinding;
import com.velvoto.crucio.feature.base.BaseBinder;
import com.velvoto.crucio.feature.story.share.image.StoryShareActivity;
import com.velvoto.crucio.feature.story.share.image.components.StorySharePanelBinder;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class StoryShareTitleCollector implements FlowCollector {
   public final StoryShareActivity activity;

   public StoryShareTitleCollector(StoryShareActivity activity) {
      this.activity = activity;
   }

   public final Object emit(Object value, Continuation continuation) {
      String title = (String)value;
      BaseBinder panelBinder = (StorySharePanelBinder)this.activity.panelBinderLazy.getValue();
      ViewBinding binding = panelBinder.getBinding();
      if (binding != null) {
         View titleView = ((IncludeStorySharePanelBinding)binding).storyShareTitle;
         boolean hasTitle;
         if (title != null && title.length() != 0) {
            hasTitle = true;
         } else {
            hasTitle = false;
         }

         int visibility;
         if (hasTitle) {
            // 0 is View.VISIBLE and 8 is View.GONE, so an empty or null title also frees the
            // view's layout space.
            visibility = 0;
         } else {
            visibility = 8;
         }

         titleView.setVisibility(visibility);
         Unit unit = Unit.INSTANCE;
      }

      return Unit.INSTANCE;
   }
}
