/*
 * Collects ViewState values from a flow and shows the message of each EnterError state in the
 * fragment's message view. Other states change nothing.
 */
package unnamed;

import com.velvoto.crucio.feature.ai_if.enter.AIIFEnterErrorFragment;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class AIIFEnterErrorCollector implements FlowCollector {
   public final AIIFEnterErrorFragment fragment;

   public AIIFEnterErrorCollector(AIIFEnterErrorFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public final Object emit(Object value, Continuation continuation) {
      ViewState state = (ViewState)value;
      // Any other state returns at once, so the text from the last error is left as it was.
      if (!(state instanceof ViewState.EnterError)) {
         return Unit.INSTANCE;
      }

      this.fragment.getBinding().getMessageView().setText(((ViewState.EnterError)state).getMessage());
      return Unit.INSTANCE;
   }
}
