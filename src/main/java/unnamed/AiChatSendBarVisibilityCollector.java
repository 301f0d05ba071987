/*
 * Reacts to each boolean a flow emits saying whether the AI chat send bar should show. Views
 * change only when the requested state differs from the send bar's current visibility. On a change
 * it animates an AutoTransition on the root view, swaps the send bar and placeholder so one of
 * them is visible, and toggles a window flag. Showing also clears focus from the send bar's edit
 * field and hides the keyboard.
 */
package unnamed;

import android.view.View;
import android.view.Window;
import android.widget.EditText;

import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;
import androidx.viewbinding.ViewBinding;

import com.velvoto.crucio.databinding.IncludeAiChatSingleDetailSendbarBinding;
import com.velvoto.crucio.feature.ai_chat.chat_single.AiChatSingleDetailActivity;
import com.velvoto.crucio.feature.base.BaseBinder;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class AiChatSendBarVisibilityCollector implements FlowCollector {
    public final AiChatSingleDetailActivity activity;

    public AiChatSendBarVisibilityCollector(AiChatSingleDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object emit(Object isVisible, Continuation continuation) {
        boolean visible = ((Boolean) isVisible).booleanValue();
        AiChatSingleDetailActivity activity = this.activity;
        
        // Runs on every emission, even when visibility already matches, so the callback's enabled
        // state always follows the flow value.
        activity.cleanScreenCallback.setEnabled(visible);
        
        View sendbar = activity.getBinding().sendbarContainer;
        sendbar.getClass();
        // 0 is View.VISIBLE, so a send bar that is INVISIBLE or GONE both count as hidden here.
        boolean currentlyVisible = sendbar.getVisibility() == 0;
        
        if (currentlyVisible != visible) {
            // Must come before the visibility changes so the transition captures the starting
            // layout and animates the swap.
            TransitionManager.beginDelayedTransition(activity.getBinding().rootView, new AutoTransition());
            
            View sendbarView = activity.getBinding().sendbarContainer;
            sendbarView.getClass();
            sendbarView.setVisibility(visible ? 0 : 8);
            
            View placeholder = activity.getBinding().placeholderView;
            placeholder.getClass();
            placeholder.setVisibility(visible ? 8 : 0);
            
            // 8192 is WindowManager.LayoutParams.FLAG_SECURE
            if (visible) {
                BaseBinder binder = activity.getSendbarBinder();
                Window window = activity.getWindow();
                ViewBinding binding = binder.getBinding();
                
                if (binding != null) {
                    EditText editText = ((IncludeAiChatSingleDetailSendbarBinding) binding).editView;
                    editText.clearFocus();
                    ViewUtils2.hideKeyboard(editText, window);
                }
                
                activity.getWindow().addFlags(8192);
            } else {
                activity.getWindow().clearFlags(8192);
            }
        }
        
        return Unit.INSTANCE;
    }
}
