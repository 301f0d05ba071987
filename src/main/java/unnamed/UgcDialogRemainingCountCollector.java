/*
 * Flow collector that shows the remaining AI chat count in the edit fragment's send bar. Each
 * emitted number is turned into an int and written into the aiChatCount label through a
 * string-resource format, or hides the label when negative. While the send-bar binding is null,
 * the value is dropped without effect.
 */
package unnamed;

import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.velvoto.crucio.App;
import com.velvoto.crucio.R;
import com.velvoto.crucio.databinding.IncludeUgcPublishSendbar2Binding;
import com.velvoto.crucio.feature.ugc_dialog.dialog_editor.UgcDialogEditFragment;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class UgcDialogRemainingCountCollector implements FlowCollector {
    public final UgcDialogEditFragment fragment;

    public UgcDialogRemainingCountCollector(UgcDialogEditFragment ugcDialogEditFragment) {
        this.fragment = ugcDialogEditFragment;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        // Any Number is accepted; a Long or Double is truncated by intValue.
        int intValue = ((Number) obj).intValue();
        UgcDialogEditFragment ugcDialogEditFragment = this.fragment;
        ViewBinding viewBinding = ugcDialogEditFragment.sendbarBindingDelegate.binding;
        if (viewBinding != null) {
            TextView textView = ((IncludeUgcPublishSendbar2Binding) viewBinding).aiChatCount;
            // A negative count hides the remaining-count label
            if (intValue >= 0) {
                textView.getClass();
                // 0 is View.VISIBLE, and the 8 used below is View.GONE.
                textView.setVisibility(0);
                App.AppHolder.getClass();
                // The format string is resolved through the application context from App.Holder
                // rather than through the fragment. For example, a count of 5 becomes the single
                // format argument.
                App context = App.Holder.getContext();
                int i = R.string.ai_chat_remaining_count_format;
                Object[] objArr = {Integer.valueOf(intValue)};
                textView.setText(context.getString(i, objArr));
            } else {
                textView.getClass();
                textView.setVisibility(8);
            }
            Unit unit = Unit.INSTANCE;
        }
        return Unit.INSTANCE;
    }
}
