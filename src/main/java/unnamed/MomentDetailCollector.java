/*
 * Collects MomentEntry values from a flow. It pushes each entry into the fragment's header and
 * toolbar binders through ViewBinderDispatcher, using kinds 8 and 9 respectively.
 */
package unnamed;

import androidx.viewbinding.ViewBinding;

import com.velvoto.crucio.feature.base.BaseBinder;
import com.velvoto.crucio.feature.moment.detail2.MomentDetailFragment;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class MomentDetailCollector implements FlowCollector {
    public final MomentDetailFragment fragment;

    public MomentDetailCollector(MomentDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Object emit(Object value, Continuation continuation) {
        MomentFeedItem.MomentEntry entry = (MomentFeedItem.MomentEntry) value;
        MomentDetailFragment fragment = this.fragment;
        BaseBinder binder = fragment.headerBinder;
        // getClass() here only forces a NullPointerException when the binder is null.
        binder.getClass();
        ViewBinderDispatcher disp = new ViewBinderDispatcher(entry, binder, (byte) 8);
        ViewBinding b = binder.getBinding();
        // The dispatcher runs only while getBinding() returns a binding, so an entry emitted when
        // it returns null is skipped for that binder.
        if (b != null) {
            disp.invoke(b);
        }

        BaseBinder binder2 = fragment.toolbarBinder;
        binder2.getClass();
        disp = new ViewBinderDispatcher(entry, binder2, (byte) 9);
        ViewBinding b2 = binder2.getBinding();
        if (b2 != null) {
            disp.invoke(b2);
        }

        return Unit.INSTANCE;
    }
}
