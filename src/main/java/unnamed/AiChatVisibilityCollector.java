/*
 * Reacts to Boolean emissions by showing or hiding the AI chat panel in a Story3ReaderFragment's
 * bottom bar. A false value first clears the UI view model's active flag. After hiding the panel,
 * it runs an AiChatVisibilityLambda on the panel binding. A true value only makes the panel
 * visible, and each emission returns Unit.
 */
package unnamed;

import android.view.View;

import androidx.viewbinding.ViewBinding;

import com.velvoto.crucio.databinding.IncludeStory3AiChatLayoutBinding;
import com.velvoto.crucio.feature.base.BaseBinder;
import com.velvoto.crucio.feature.story3.reader.Story3ReaderFragment;
import com.velvoto.crucio.feature.story3.reader.binder.Story3ReaderBottomAiChatBinder;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class AiChatVisibilityCollector implements FlowCollector {
    public final Story3ReaderFragment fragment;

    public AiChatVisibilityCollector(Story3ReaderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Object emit(Object value, Continuation continuation) {
        boolean isVisible = ((Boolean) value).booleanValue();
        Story3ReaderFragment fragment = this.fragment;

        if (!isVisible) {
            fragment.getUiViewModel().setAiChatActive(false);
        }

        BaseBinder binder = this.fragment.bottomBarBinder.aiChatBinder;
        binder.getClass();
        ViewBinding b = binder.getBinding();
        if (b != null) {
            IncludeStory3AiChatLayoutBinding includeStory3AiChatLayoutBinding = (IncludeStory3AiChatLayoutBinding) b;
            int unset = Story3ReaderBottomAiChatBinder.UNSET;
            View view = includeStory3AiChatLayoutBinding.getRoot();
            view.getClass();
            // 0 is View.VISIBLE and 8 is View.GONE, so hiding also removes the panel from layout.
            // If there is no binding yet, the view is left unchanged.
            view.setVisibility(isVisible ? 0 : 8);

            Unit unit = Unit.INSTANCE;
        }

        // The binding is read again here, and the lambda runs only if one exists.
        if (!isVisible) {
            AiChatVisibilityLambda lambda = new AiChatVisibilityLambda(false, binder, (byte) 2);
            ViewBinding b2 = binder.getBinding();
            if (b2 != null) {
                lambda.invoke(b2);
            }
        }
        return Unit.INSTANCE;
    }
}
