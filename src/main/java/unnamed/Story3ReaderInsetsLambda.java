/*
 * Holds two callbacks for the story reader fragment, chosen by a type byte. Type 0 handles insets:
 * it pads the story list above the bottom bar or the keyboard, updates the bottom bar's padding
 * when its view is bound, and may scroll to the end. Any other type handles an API error message:
 * it opens a payment dialog for code 107 and always shows the message as a toast.
 */
package unnamed;

import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.WindowInsetsCompat;
import androidx.viewbinding.ViewBinding;

import com.velvoto.crucio.R;

import com.velvoto.crucio.base.network.exception.ApiResponseException;
import com.velvoto.crucio.feature.ai.payment.AiChatCardPaymentDialog;
import com.velvoto.crucio.feature.base.BaseBinder;
import com.velvoto.crucio.feature.story3.reader.Story3ReaderFragment;
import com.velvoto.crucio.ui.recyclerview.StoryRecyclerView;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.reflect.KProperty;

public final class Story3ReaderInsetsLambda implements Function3 {
    public final byte type;
    public final Story3ReaderFragment fragment;

    public Story3ReaderInsetsLambda(Story3ReaderFragment story3ReaderFragment, byte b) {
        this.type = b;
        this.fragment = story3ReaderFragment;
    }

    @Override // kotlin.jvm.functions.Function3
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        KProperty[] kPropertyArr;
        final Story3ReaderFragment fragment = this.fragment;
        switch (this.type) {
            case 0:
                WindowInsetsCompat insets = (WindowInsetsCompat) obj;
                // The third argument, a Float, is unboxed and not used.
                boolean booleanValue = ((Boolean) obj2).booleanValue();
                ((Float) obj3).floatValue();
                kPropertyArr = Story3ReaderFragment.E;
                Insets systemBars = WindowInsetsUtils.getSystemBarsInsets(insets);
                Insets systemBarsAndImeInsets = WindowInsetsUtils.getSystemBarsAndImeInsets(insets);
                View recyclerView = fragment.getBinding().recyclerView;
                // The list's bottom padding is the larger of the inset that includes the keyboard
                // and the bar height plus the system bar inset. With a 56 px bar, a 24 px
                // navigation inset and no keyboard it is 80; with a 300 px keyboard inset it is
                // 300.
                int bottomPadding = Math.max(systemBarsAndImeInsets.bottom, fragment.getBinding().root.getContext().getResources().getDimensionPixelSize(R.dimen.story_bottom_bar_height) + systemBars.bottom);
                recyclerView.setPadding(recyclerView.getPaddingLeft(), recyclerView.getPaddingTop(), recyclerView.getPaddingRight(), bottomPadding);
                BaseBinder bottomBarBinder = fragment.binderGroup.bottomBarBinder;
                BinderInsetsLambda paddingUpdater = new BinderInsetsLambda((byte) 3, systemBars, systemBarsAndImeInsets, bottomBarBinder, booleanValue);
                ViewBinding binding = bottomBarBinder.getBinding();
                // Only apply while the bottom bar's view is bound
                if (binding != null) {
                    paddingUpdater.invoke(binding);
                }
                // Scrolls to the last item only when both the boolean argument and the reader's
                // enabled state are true; otherwise the scroll position is left alone.
                if (booleanValue && ((Boolean) fragment.getUiViewModel().enabled.getValue()).booleanValue()) {
                    StoryRecyclerView storyRecyclerView = fragment.getBinding().recyclerView;
                    RecyclerViewScrollUtils.scrollToEnd(storyRecyclerView);
                }
                return Unit.INSTANCE;
            default:
                String message = (String) obj;
                int errorCode = ((Integer) obj2).intValue();
                ApiResponseException error = (ApiResponseException) obj3;
                if (errorCode == 107) {
                    DialogShowKt.showIfAbsent(AiChatCardPaymentDialog.Companion.newInstanceFromException(3, error), AiChatCardPaymentDialog.class, fragment.getParentFragmentManager());
                }
                // The toast shows for every error code, after the dialog when there is one.
                ToastUtils.showToast(message);
                return Unit.INSTANCE;
        }
    }
}
