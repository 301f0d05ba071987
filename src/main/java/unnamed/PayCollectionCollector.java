/*
 * Flow collector that writes a balance state into two parts of the pay collection fragment: the
 * monthly ticket count, and the xyg balance followed by a colored fixed suffix. Each part is
 * written only when its binder currently holds a binding. Emissions that arrive before a view is
 * bound, or after its binding is gone, leave that part unchanged.
 */
package unnamed;

import android.text.SpannableStringBuilder;
import android.text.SpannedString;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewbinding.ViewBinding;

import com.velvoto.crucio.databinding.IncludePayCollectionGiftBinding;
import com.velvoto.crucio.databinding.IncludePayCollectionMonthTicketBinding;
import com.velvoto.crucio.feature.base.BaseBinder;
import com.velvoto.crucio.feature.pay.collection.PayCollection2Fragment;
import com.velvoto.theme.R;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class PayCollectionCollector implements FlowCollector {
    public final PayCollection2Fragment fragment;

    public PayCollectionCollector(PayCollection2Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Object emit(Object value, Continuation continuation) {
        // The cast does not check for null, so a null emission throws NullPointerException at the
        // first getter.
        ProfileBalanceBean state = (ProfileBalanceBean) value;
        PayCollection2Fragment f = fragment;
        BaseBinder baseBinder = f.getMonthTicketBinder();
        long balance = state.getMonthlyTicket();
        baseBinder.getClass();
        ViewBinding viewBinding = baseBinder.getBinding();
        if (viewBinding != null) {
            // Assumes the month-ticket binder holds this binding type; any other type throws
            // ClassCastException.
            IncludePayCollectionMonthTicketBinding binding = (IncludePayCollectionMonthTicketBinding) viewBinding;
            binding.monthTicketBalanceView.setText(String.valueOf(balance));
            Unit unit = Unit.INSTANCE;
        }
        BaseBinder baseBinder2 = f.getGiftBinder();
        long balance2 = state.getXyg();
        baseBinder2.getClass();
        ViewBinding viewBinding2 = baseBinder2.getBinding();
        if (viewBinding2 != null) {
            IncludePayCollectionGiftBinding binding = (IncludePayCollectionGiftBinding) viewBinding2;
            TextView view = binding.xygBalanceView;
            // For a balance of 120 the builder holds "120  " (five characters) before the suffix,
            // so the color span starts at 5 and covers only the suffix.
            SpannableStringBuilder builder = new SpannableStringBuilder();
            builder.append(String.valueOf(balance2));
            builder.append("  ");
            ForegroundColorSpan span = new ForegroundColorSpan(ContextCompat.getColor(binding.rootView.getContext(), R.color.v5_yellow));
            int start = builder.length();
            builder.append("\u8d2d\u4e70");
            // 17 is Spanned.SPAN_INCLUSIVE_EXCLUSIVE, so text inserted at the span's start would
            // take the color and text inserted at its end would not.
            builder.setSpan(span, start, builder.length(), 17);
            // Copies the builder into an immutable SpannedString, so the text view keeps a fixed
            // value.
            view.setText(new SpannedString(builder));
            Unit unit2 = Unit.INSTANCE;
        }
        return Unit.INSTANCE;
    }
}
