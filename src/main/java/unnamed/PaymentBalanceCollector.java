/*
 * Collects the profile balance flow for the reader fragment and writes the balance into the
 * payment view. An update that arrives before the payment binding is initialized is dropped, not
 * replayed.
 */
package unnamed;

import androidx.viewbinding.ViewBinding;

import com.velvoto.crucio.databinding.IncludeAiifReaderPaymentBinding;
import com.velvoto.crucio.feature.ai_if.reader.AIIFReaderFragment;
import com.velvoto.crucio.ui.base.BaseContract$ComponentBinding;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class PaymentBalanceCollector implements FlowCollector {
    public final AIIFReaderFragment $content;

    public PaymentBalanceCollector(AIIFReaderFragment fragment) {
        this.$content = fragment;
    }

    @Override // kotlinx.coroutines.flow.FlowCollector
    public final Object emit(Object value, Continuation continuation) {
        ProfileBalanceBean profileBalanceBean = (ProfileBalanceBean) value;
        BaseContract$ComponentBinding componentBinding = this.$content.getPaymentBinding();
        // When initialized, a null bean clears the text. Otherwise the text is built by
        // GeneralUtils.concatLong from getXyg() and a fixed label.
        if (componentBinding.isInitialized()) {
            ViewBinding viewBinding = componentBinding.viewBinding;
            // getClass() dereferences the binding, so a null binding throws a NullPointerException
            // here rather than at the cast.
            viewBinding.getClass();
            ((IncludeAiifReaderPaymentBinding) viewBinding).balanceView.setText(profileBalanceBean != null ? GeneralUtils.concatLong(profileBalanceBean.getXyg(), "小鱼干余额：") : "");
        }
        // Returns Unit at once, so emit never suspends.
        return Unit.INSTANCE;
    }
}
