/*
 * Renders each emitted count into the header's count view as the number followed by a smaller
 * suffix character.
 */
package unnamed;

import android.text.SpannableStringBuilder;
import android.text.style.RelativeSizeSpan;
import android.widget.TextView;

import com.velvoto.crucio.feature.role.card.SelfRoleCardPageFragment;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class CountSpanCollector implements FlowCollector {
    public final SelfRoleCardPageFragment fragment;

    public CountSpanCollector(SelfRoleCardPageFragment selfRoleCardPageFragment) {
        this.fragment = selfRoleCardPageFragment;
    }

    @Override
    public final Object emit(Object stats, Continuation cont) {
        int intValue = ((Number) stats).intValue();
        TextView countView = fragment.getBinding().headerBinding.countView;
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(String.valueOf(intValue));
        // The unit suffix is drawn at 40% of the text size
        RelativeSizeSpan span = new RelativeSizeSpan(0.4F);
        // The span starts where the number ends: for 12 the length is 2, the suffix takes index 2,
        // and the span covers 2 to 3.
        int length = builder.length();
        builder.append("\u5f20");
        // Flag 17 is Spanned.SPAN_INCLUSIVE_EXCLUSIVE, so text inserted at the span's start would
        // also take the smaller size.
        builder.setSpan(span, length, builder.length(), 17);
        countView.setText(builder);
        return Unit.INSTANCE;
    }
}
