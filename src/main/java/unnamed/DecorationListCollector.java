/*
 * A flow collector that receives each emitted decoration list and updates the profile decoration
 * screen. It shows the header only when the list has items and hands the same list to the
 * fragment's adapter.
 */
package unnamed;

import android.view.View;

import com.velvoto.crucio.feature.profile.decoration.ProfileDecorationFragment;
import com.velvoto.crucio.feature.profile.decoration.adapter.ProfileDecorationAdapter;

import java.util.Collection;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class DecorationListCollector implements FlowCollector {

   @Override
   public final Object emit(Object value, Continuation continuation) {
      List list = (List) value;
      ProfileDecorationFragment.Companion companion = ProfileDecorationFragment.Companion;
      View view = fragment.getViewBinding().headerLayout.rootView;
      Collection collection = (Collection) list;
      // getClass() acts only as a null check, throwing NullPointerException before setVisibility
      // if the root view is null.
      view.getClass();
      // 0 is View.VISIBLE and 8 is View.GONE, so an empty list takes the header out of the layout
      // entirely rather than leaving blank space.
      view.setVisibility(!collection.isEmpty() ? 0 : 8);
      ((ProfileDecorationAdapter) fragment.adapterDelegate.getValue()).submitList(list);
      // Nothing here suspends, so each emission completes before the next one is collected.
      return Unit.INSTANCE;

   }
   public final ProfileDecorationFragment fragment;
   public DecorationListCollector(ProfileDecorationFragment fragment) {
      this.fragment = fragment;
   }
}
