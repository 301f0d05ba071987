/*
 * Collects UiEvent values from a flow and shows each Toast's message as a PopupTips popup anchored
 * to the activity's root RelativeLayout.
 */
package unnamed;

import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import com.velvoto.crucio.feature.story3.ugc_preview.Story3UgcPreviewActivity;
import com.velvoto.crucio.ui.widget.popup.PopupTips;
import com.velvoto.theme.R;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

/**
 * Shows each Toast event as a popup over the activity's root layout.
 */
public final class PopupMessageCollector implements FlowCollector {
   public final Story3UgcPreviewActivity activity;

   public PopupMessageCollector(Story3UgcPreviewActivity activity) {
      this.activity = activity;
   }

   @Override
   public final Object emit(Object value, Continuation c) {
      UiEvent event = (UiEvent)value;
      if (event instanceof UiEvent.Toast) {
         PopupTips tips = PopupTips.INSTANCE;
         RelativeLayout root = this.activity.getBinding().rootView;
         String message = ((UiEvent.Toast)event).getMessage();
         // A null message becomes an empty string, so a popup still shows for a Toast with no
         // text.
         if (message == null) {
            message = "";
         }

         PopupTips.Builder builder = PopupTips.make(tips, this.activity, root, message);
         // The background colour is read through the builder's context and set before show(), so
         // the popup is drawn with it from the start.
         builder.backgroundColor = ContextCompat.getColor(builder.context, R.color.fade_black_90_daynight);
         builder.show();
         return Unit.INSTANCE;
      } else {
         // UiEvent must have no variant other than Toast; any other one ends here.
         ExceptionThrowingCallback.throwNoWhenBranch();
         return null;
      }
   }
}
