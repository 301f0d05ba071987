/*
 * Renders each emitted balance bean into the buy dialog's balance view as one spannable line. The
 * line holds a fixed label, an optional icon span sized by the dialog's iconBounds, then the
 * bean's xyg value. The icon drawable is looked up from the application context on every emission.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;

import androidx.core.content.ContextCompat;

import com.velvoto.crucio.App;
import com.velvoto.crucio.R;
import com.velvoto.crucio.feature.pay.xyg.BuyXygFragmentDialog;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class BalanceFlowCollector implements FlowCollector {
    public final BuyXygFragmentDialog dialog;

    public BalanceFlowCollector(BuyXygFragmentDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final Object emit(Object o, Continuation continuation) {
        // The bean must be non-null, because getXyg is called on it below.
        ProfileBalanceBean profileBalanceBean = (ProfileBalanceBean) o;
        BuyXygFragmentDialog.BuyXygDialogCompanion companion = BuyXygFragmentDialog.Companion;
        BuyXygFragmentDialog buyXygFragmentDialog = dialog;
        buyXygFragmentDialog.getClass();
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        spannableStringBuilder.append("余额： ");
        App.AppHolder.getClass();
        Drawable drawable = ContextCompat.getDrawable(App.getContext(), R.drawable.ic_balance_xyg_20);
        // When getDrawable returns null, the icon span and its extra space are both skipped, and
        // the value follows the label directly.
        if (drawable != null) {
            drawable.setBounds(buyXygFragmentDialog.iconBounds);
            // The span covers only the last character, the trailing space of "余额： ". That label is
            // 4 characters long, so the range is 3 to 4 and the icon is drawn in place of that
            // space.
            int length = spannableStringBuilder.length() - 1;
            int length2 = spannableStringBuilder.length();
            spannableStringBuilder.setSpan(new DrawableSpan(drawable), length, length2, 17);
            spannableStringBuilder.append(" ");
        }
        spannableStringBuilder.append(String.valueOf(profileBalanceBean.getXyg()));
        buyXygFragmentDialog.getBinding().balanceView.setText(spannableStringBuilder);
        return Unit.INSTANCE;
    }
}
