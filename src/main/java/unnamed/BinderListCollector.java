/*
 * Receives each list emitted by a flow and hands it to the fragment's cowriter binder through a
 * ListBindingAction with variant 6.
 */
package unnamed;

import androidx.viewbinding.ViewBinding;

import com.velvoto.crucio.feature.base.BaseBinder;
import com.velvoto.crucio.feature.ugc_dialog.writing.UgcWritingFragment;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class BinderListCollector implements FlowCollector {
    public final UgcWritingFragment fragment;

    public BinderListCollector(UgcWritingFragment ugcWritingFragment) {
        this.fragment = ugcWritingFragment;
    }

    @Override // kotlinx.coroutines.flow.FlowCollector
    public final Object emit(Object value, Continuation continuation) {
        List list = (List) value;
        BaseBinder baseBinder = this.fragment.cowriterBinder;
        // These getClass calls throw NullPointerException if the binder or the emitted list is
        // null.
        baseBinder.getClass();
        list.getClass();
        ListBindingAction action = new ListBindingAction(list, (byte) 6);
        // Only applied while the binder holds a view binding.
        ViewBinding binding = baseBinder.getBinding();
        // With no binding, the emitted list is dropped rather than kept for later. In either case
        // emit returns Unit without suspending.
        if (binding != null) {
            action.invoke(binding);
        }
        return Unit.INSTANCE;
    }
}
