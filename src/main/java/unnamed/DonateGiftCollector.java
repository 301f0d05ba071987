/*
 * On each emitted ProfileBalanceBean, rewrites the two balance buttons of a
 * RoleDonateGiftFragment. The xyg balance is followed by two spaces and a fixed suffix drawn in
 * the theme's v5_yellow colour, and the dmb balance is shown as plain digits.
 */
package unnamed;

import android.text.SpannableStringBuilder;
import android.text.SpannedString;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.velvoto.crucio.feature.role.donate.RoleDonateGiftFragment;
import com.velvoto.theme.R;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class DonateGiftCollector implements FlowCollector {
    public final RoleDonateGiftFragment fragment;

    public DonateGiftCollector(RoleDonateGiftFragment roleDonateGiftFragment) {
        this.fragment = roleDonateGiftFragment;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        ProfileBalanceBean it = (ProfileBalanceBean) obj;
        RoleDonateGiftFragment roleDonateGiftFragment = this.fragment;
        TextView textView = roleDonateGiftFragment.getBinding().xygBalanceButton;
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        spannableStringBuilder.append((CharSequence) String.valueOf(it.getXyg()));
        spannableStringBuilder.append((CharSequence) "  ");
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(ContextCompat.getColor(roleDonateGiftFragment.requireContext(), R.color.v5_yellow));
        // The length is taken before the suffix is appended, so the span covers only the suffix:
        // for a balance of 120 the text "120  " ends at 5, and the span runs from 5 to 7.
        int length = spannableStringBuilder.length();
        spannableStringBuilder.append("\u8d2d\u4e70");
        spannableStringBuilder.setSpan(foregroundColorSpan, length, spannableStringBuilder.length(), 17);
        // Copied into an immutable SpannedString, so the inclusive-exclusive span flag 17 never
        // meets later edits.
        SpannedString spannedString = new SpannedString(spannableStringBuilder);
        textView.setText(spannedString);
        roleDonateGiftFragment.getBinding().dmbBalanceButton.setText(String.valueOf(it.getDmb()));
        return Unit.INSTANCE;
    }
}
