/*
 * Collects UI events for the role detail fragment. The only handled event kind shows its message
 * in a popup tip anchored on the fragment's root view, with the fade_black_90_daynight color as
 * its background. Any other kind is passed to Logger2.noWhenBranchMatched and yields null instead
 * of Unit.
 */
package unnamed;

import android.content.Context;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.velvoto.crucio.feature.role.detail.RoleDetail2Fragment;
import com.velvoto.crucio.ui.widget.popup.PopupTips;
import com.velvoto.theme.R;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class RoleDetailStateCollector2 implements FlowCollector {
   public final RoleDetail2Fragment fragment;

   public RoleDetailStateCollector2(RoleDetail2Fragment fragment) {
      this.fragment = fragment;
   }

   /**
    * Shows Toast events as a popup tip over the fragment's root layout.
    */
   public final Object emit(Object value, Continuation continuation) {
      UiEvent event = (UiEvent)value;
      if (event instanceof UiEvent.Toast) {
         PopupTips popupTips = PopupTips.INSTANCE;
         RoleDetail2Fragment fragment = this.fragment;
         // requireActivity throws IllegalStateException if the fragment is detached when the event
         // arrives.
         FragmentActivity activity = fragment.requireActivity();
         FrameLayout root = fragment.getBinding().rootView;
         String message = ((UiEvent.Toast)event).getMessage();
         // A missing message becomes an empty string, so PopupTips.build always receives a
         // non-null string.
         if (message == null) {
            message = "";
         }

         PopupTips.Builder builder = PopupTips.build(popupTips, activity, root, message);
         Context context = builder.context;
         int colorRes = R.color.fade_black_90_daynight;
         // The color is resolved against the builder's own context and set on the builder before
         // show is called.
         builder.backgroundColor = ContextCompat.getColor(context, colorRes);
         builder.show();
         return Unit.INSTANCE;
      } else {
         Logger2.noWhenBranchMatched();
         return null;
      }
   }
}
