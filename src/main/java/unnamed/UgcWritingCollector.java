/*
 * Collector that takes the remaining count as any Number, converts it to int, and applies it to
 * the send bar through a ViewBindingAction built with kind 15. Nothing is applied while the send
 * bar has no binding.
 */
package unnamed;

import androidx.viewbinding.ViewBinding;

import com.velvoto.crucio.feature.base.BaseBinder;
import com.velvoto.crucio.feature.ugc_dialog.writing.UgcWritingFragment;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class UgcWritingCollector implements FlowCollector {
    public final UgcWritingFragment fragment;

    public UgcWritingCollector(UgcWritingFragment ugcWritingFragment) {
        this.fragment = ugcWritingFragment;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        // intValue truncates, so 3.9 becomes 3, and a long outside the int range wraps around.
        int theRemainCount = ((Number) obj).intValue();
        BaseBinder baseBinder = this.fragment.sendbarBinder;
        baseBinder.getClass();
        ViewBindingAction action = new ViewBindingAction(theRemainCount, baseBinder, (byte) 15);
        ViewBinding viewBinding = baseBinder.getBinding();
        if (viewBinding != null) {
            action.invoke(viewBinding);
        }
        return Unit.INSTANCE;
    }
}
