/*
 * Mirrors an integer flow into the pay collection screen by writing each emitted count as text
 * into the gift binder's count view.
 */
package unnamed;

import androidx.viewbinding.ViewBinding;

import com.velvoto.crucio.databinding.IncludePayCollectionGiftBinding;
import com.velvoto.crucio.feature.base.BaseBinder;
import com.velvoto.crucio.feature.pay.collection.PayCollection2Fragment;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class GiftCountCollector implements FlowCollector {
    public final PayCollection2Fragment fragment;

    public GiftCountCollector(PayCollection2Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Object emit(Object number, Continuation continuation) {
        // The value arrives as a boxed Number; for example, an emitted 3 becomes the text "3".
        int count = ((Number)number).intValue();
        BaseBinder giftBinder = fragment.getGiftBinder();
        giftBinder.getClass();
        ViewBinding binding = giftBinder.getBinding();
        // A null binding means the gift view is not bound at the moment, so the update is skipped
        // and emit still returns Unit.
        if(binding != null) {
            ((IncludePayCollectionGiftBinding)binding).giftCountView.setText(String.valueOf(count));
            Unit unit = Unit.INSTANCE;
        }

        return Unit.INSTANCE;
    }
}
