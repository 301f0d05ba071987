/*
 * Collects boolean values from a flow and shows or hides the story toolbar's indicator view to
 * match.
 */
package unnamed;

import android.view.View;

import androidx.viewbinding.ViewBinding;

import com.velvoto.crucio.databinding.IncludeStoryToolbar2Binding;
import com.velvoto.crucio.feature.story.story.StoryActivity;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class StoryToolbarVisibilityCollector implements FlowCollector {
   public final StoryActivity activity;

   public StoryToolbarVisibilityCollector(StoryActivity activity) {
      this.activity = activity;
   }

   @Override
   public final Object emit(Object value, Continuation c) {
      boolean visible = (Boolean)value;
      ViewBinding binding = this.activity.getToolbarController().binding;
      // The toolbar controller's binding must be an IncludeStoryToolbar2Binding, or this cast
      // throws ClassCastException.
      View indicatorView = ((IncludeStoryToolbar2Binding)binding).indicatorView;
      // True maps to View.VISIBLE (0), and false maps to View.GONE (8), which also frees the
      // view's layout space.
      indicatorView.setVisibility(visible ? 0 : 8);
      return Unit.INSTANCE;
   }
}
