/*
 * Collects lists from a flow and passes each one unchanged to the UGC writing fragment's send-bar
 * binder through submitCharacters.
 */
package unnamed;

import com.velvoto.crucio.feature.ugc_dialog.writing.UgcWritingFragment;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class UgcWritingListCollector implements FlowCollector {

   @Override
   public final Object emit(Object value, Continuation continuation) {
      // The emitted value must be a List, otherwise ClassCastException is thrown. Nothing suspends
      // before Unit is returned.
      fragment.sendbarBinder.submitCharacters((List) value);
      return Unit.INSTANCE;

   }
   public final UgcWritingFragment fragment;
   public UgcWritingListCollector(UgcWritingFragment fragment) {
      this.fragment = fragment;
   }
}
