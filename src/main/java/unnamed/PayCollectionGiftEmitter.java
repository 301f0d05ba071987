/*
 * Collects (gift, count) pairs from a flow and writes a tip line into the gift binder's tips view.
 * The line names the count and the gift and ends with the fan value gained.
 */
package unnamed;

import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.velvoto.crucio.databinding.IncludePayCollectionGiftBinding;
import com.velvoto.crucio.feature.base.BaseBinder;
import com.velvoto.crucio.feature.pay.collection.PayCollection2Fragment;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class PayCollectionGiftEmitter implements FlowCollector {
    public final PayCollection2Fragment fragment;

    public PayCollectionGiftEmitter(PayCollection2Fragment payCollection2Fragment) {
        this.fragment = payCollection2Fragment;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        Pair pair = (Pair) obj;
        CollectionDonateGiftBean collectionDonateGiftBean = (CollectionDonateGiftBean) pair.component1();
        int intValue = ((Number) pair.component2()).intValue();
        BaseBinder baseBinder = this.fragment.getGiftBinder();
        ViewBinding viewBinding = baseBinder.getBinding();
        // When the binder has no binding, the emission changes nothing and still completes with
        // Unit.
        if (viewBinding != null) {
            TextView textView = ((IncludePayCollectionGiftBinding) viewBinding).giftTipsView;
            // The number shown is the gift's fansValue times the count, so a gift worth 5 given 3
            // times shows 15.
            StringBuilder append = HelperUtils.newBuilderWithParts(intValue, "给作品投喂", "个", collectionDonateGiftBean.getName(), "，你获得").append(collectionDonateGiftBean.getFansValue() * intValue);
            append.append("粉丝值");
            textView.setText(append.toString());
            Unit unit = Unit.INSTANCE;
        }
        return Unit.INSTANCE;
    }
}
