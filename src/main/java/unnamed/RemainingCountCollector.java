/*
 * Flow collector for UgcWritingFragment that shows the remaining AI chat count in the send bar.
 * Each emitted number either sets a formatted label or hides it. An emission that arrives while
 * the send bar binding is null is dropped.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.velvoto.crucio.App;
import com.velvoto.crucio.R;

import com.velvoto.crucio.databinding.IncludeUgcPublishSendbar2Binding;
import com.velvoto.crucio.feature.ugc_dialog.writing.UgcWritingFragment;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class RemainingCountCollector implements FlowCollector {
    public final UgcWritingFragment fragment;

    public RemainingCountCollector(UgcWritingFragment ugcWritingFragment) {
        this.fragment = ugcWritingFragment;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        int intValue = ((Number) obj).intValue();
        // getBinding can return null. The value is then skipped rather than kept, and only a later
        // emission updates the label.
        ViewBinding viewBinding = this.fragment.sendbarBinder.getBinding();
        if (viewBinding != null) {
            TextView textView = ((IncludeUgcPublishSendbar2Binding) viewBinding).aiChatCount;
            // A negative count hides the remaining-count label
            if (intValue >= 0) {
                textView.setVisibility(View.VISIBLE);
                // Zero is shown: 0 is formatted into the label, while -1 hides it.
                textView.setText(App.getContext().getString(R.string.ai_chat_remaining_count_format, Integer.valueOf(intValue)));
            } else {
                textView.setVisibility(View.GONE);
            }
        }
        return Unit.INSTANCE;
    }
}
