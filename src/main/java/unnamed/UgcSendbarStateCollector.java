/*
 * Collects a flow of enable flags and applies each one to the fragment's send bar. It builds a
 * SendbarStateUpdater with tag 1 for the flag and runs it on the send bar's view binding. When the
 * binder has no binding at that moment, the emission is dropped.
 */
package unnamed;

import androidx.viewbinding.ViewBinding;

import com.velvoto.crucio.feature.ugc_dialog.writing.UgcWritingFragment;
import com.velvoto.crucio.feature.ugc_dialog.writing.sendbar.UgcWritingSendbarBinder;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class UgcSendbarStateCollector implements FlowCollector {
    public final UgcWritingFragment fragment;

    public UgcSendbarStateCollector(UgcWritingFragment ugcWritingFragment) {
        this.fragment = ugcWritingFragment;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        // Unboxing throws NullPointerException if a null is emitted.
        boolean enable = ((Boolean) obj).booleanValue();
        // The binder is read from the fragment on every emission rather than being cached in this
        // collector.
        UgcWritingSendbarBinder sendbarBinder = fragment.sendbarBinder;
        SendbarStateUpdater updater = new SendbarStateUpdater(sendbarBinder, enable, (byte) 1);
        ViewBinding viewBinding = sendbarBinder.getBinding();
        if (viewBinding != null) {
            updater.invoke(viewBinding);
        }
        return Unit.INSTANCE;
    }
}
