/*
 * Flow collector that updates the message-detail toolbar from each emitted UserBean. A user's
 * title text comes from SpannableTextBuilder.buildCommentText, and a null user hides the title.
 * The more view follows the rule in the existing comment. While the toolbar binder has no binding,
 * the emission changes nothing.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.velvoto.crucio.databinding.IncludeMessageDetailToolbarBinding;
import com.velvoto.crucio.feature.base.BaseBinder;
import com.velvoto.crucio.feature.message.detail2.MessageDetail2Activity;
import com.velvoto.crucio.feature.message.detail2.binder.MessageDetail2ToolbarBinder;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class ToolbarSubtitleCollector implements FlowCollector {
   public final MessageDetail2Activity activity;

   public ToolbarSubtitleCollector(MessageDetail2Activity activity) {
      this.activity = activity;
   }

   @Override
   public final Object emit(Object value, Continuation continuation) {
      // A null value passes the cast and leads to the hidden-title branch below.
      UserBean user = (UserBean) value;
      MessageDetail2Activity.Companion companion = MessageDetail2Activity.Companion;
      BaseBinder binder = this.activity.getToolbarBinder();
      ViewBinding viewBinding = binder.getBinding();
      // With no binding the emission is ignored, and the views keep their old state until a later
      // emission finds a binding.
      if (viewBinding != null) {
         // The cast assumes the binder's binding is IncludeMessageDetailToolbarBinding; any other
         // binding type throws ClassCastException.
         IncludeMessageDetailToolbarBinding binding = (IncludeMessageDetailToolbarBinding) viewBinding;
         TextView titleView = binding.toolbarTitleView;
         if (user == null) {
            titleView.setVisibility(View.GONE);
         } else {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(SpannableTextBuilder.buildCommentText(user));
         }

         // The more button is shown only for non-official users.
         View moreView = binding.moreView;
         // 0 and 8 are View.VISIBLE and View.GONE. A null user gives 8, an official user gives 8,
         // and any other user gives 0.
         moreView.setVisibility(user != null && !user.isOfficial() ? 0 : 8);
      }

      // Returns Unit straight away, so emit never suspends the flow.
      return Unit.INSTANCE;
   }
}
