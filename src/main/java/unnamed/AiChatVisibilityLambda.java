/*
 * Runs one of three actions picked by kind, using the flag and target fixed at construction plus
 * the subject passed to invoke. Kind 0 hands the flag, a graphics layer and a draw scope to a
 * Compose library lambda. Kind 1 returns a copy of a content state whose model takes the inverted
 * flag and a LikeBean's count. Any other kind switches the AI chat input between its hint and its
 * edit field. It records the new mode on the binder, then either moves focus to the edit field or
 * hides a visible keyboard.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.compose.animation.CapturedAnimatedVisibilityKt;
import androidx.compose.ui.graphics.drawscope.ContentDrawScope;
import androidx.compose.ui.graphics.layer.GraphicsLayer;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.velvoto.crucio.databinding.IncludeStory3AiChatLayoutBinding;
import com.velvoto.crucio.feature.story3.reader.binder.Story3ReaderBottomAiChatBinder;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import kotlinx.serialization.json.JsonObject;

public final class AiChatVisibilityLambda implements Function1 {

    /**
     * Selects the branch in invoke: 0, 1, or any other value for the chat-input toggle.
     */
    public final byte kind;
    /**
     * The requested state; in the chat branch true means show the edit field and its controls and
     * hide the hint, false the reverse.
     */
    public final boolean flag;
    /**
     * Cast differently per branch: a GraphicsLayer for kind 0, a LikeBean for kind 1, otherwise
     * the Story3ReaderBottomAiChatBinder whose fields are updated.
     */
    public final Object target;

    public AiChatVisibilityLambda(boolean flag, Object target, byte kind) {
        this.kind = kind;
        this.flag = flag;
        this.target = target;
    }

    @Override
    public final Object invoke(Object subject) {
        byte kind = this.kind;
        int one = 1;
        Object target = this.target;
        // Turned into 0 or 1 so the branches can compare it with a visibility-derived int and flip
        // it with XOR.
        int flagValue = flag ? 1 : 0;
        switch (kind) {
            case 0:
                // The captured flag and layer go first and the draw scope passed as subject goes
                // last; the library body is reached by class and method name.
                return (kotlin.Unit) LibraryLambdasKt.callLibraryLambda("androidx.compose.animation.CapturedAnimatedVisibilityKt", "CapturedAnimatedVisibilityImpl$lambda$3$0", flagValue != 0, (GraphicsLayer) target, (ContentDrawScope) subject);
            case 1:
                {
                    LikeBean callback = (LikeBean) target;
                    ContentState state = (ContentState) subject;
                    ContentModel content = state.content;
                    // The flag is stored inverted as an int
                    int inverted = flagValue ^ 1;
                    int count = callback.count;
                    String id = content.id;
                    Integer index = content.index;
                    List items = content.items;
                    int type = content.type;
                    boolean visible = content.visible;
                    int order = content.order;
                    List tags = content.tags;
                    JsonObject extra = content.extra;
                    boolean enabled = content.enabled;
                    ContentDetail detail = content.detail;
                    ContentStats stats = content.stats;
                    boolean selected = content.selected;
                    boolean expanded = content.expanded;
                    boolean locked = content.locked;
                    String name = content.name;
                    // Only the fourth slot (the inverted flag) and the fifth (the callback's
                    // count) come from outside; every other field is read back from the old model.
                    // For example, flag true and count 7 give a model with 0 and 7 in those slots.
                    return ContentState.copy(state, new ContentModel(id, index, items, inverted, count, type, visible, order, tags, extra, enabled, detail, stats, selected, expanded, locked, name), null, 253);
                }
            default:
                {
                    IncludeStory3AiChatLayoutBinding binding = (IncludeStory3AiChatLayoutBinding) subject;
                    int unset = Story3ReaderBottomAiChatBinder.UNSET;
                    // Handle edit text visibility
                    EditText inputEditView = ((IncludeStory3AiChatLayoutBinding)(Object) binding).inputEditView;
                    View root = ((IncludeStory3AiChatLayoutBinding)(Object) binding).getRoot();
                    // getClass() only dereferences, so a null view throws NullPointerException
                    // here before any binder state changes.
                    inputEditView.getClass();
                    int visibility = inputEditView.getVisibility();
                    boolean hasIme = false;
                    Unit unit;
                    // VISIBLE is 0, so the left side is 1 exactly when the edit field is showing.
                    // If that already equals the flag, Unit is returned without touching views or
                    // binder, so repeated calls with the same flag do nothing.
                    if ((visibility != 0 ? 0 : one) == flagValue) {
                        unit = Unit.INSTANCE;
                    } else {
                        ((Story3ReaderBottomAiChatBinder)(Object) target).expanded = flagValue != 0;
                        if (flagValue == 0) {
                            ((Story3ReaderBottomAiChatBinder)(Object) target).keyboardVisible = false;
                        }
                        View inputHintView = ((IncludeStory3AiChatLayoutBinding)(Object) binding).inputHintView;
                        inputHintView.getClass();
                        // The hint gets VISIBLE (0) when hiding and GONE (8) when showing, and the
                        // four input views below get the opposite. So the hint and the edit field
                        // are never shown together.
                        inputHintView.setVisibility(flagValue == 0 ? 0 : 8);
                        inputEditView.setVisibility(flagValue != 0 ? 0 : 8);
                        View sendView = ((IncludeStory3AiChatLayoutBinding)(Object) binding).sendView;
                        sendView.getClass();
                        sendView.setVisibility(flagValue != 0 ? 0 : 8);
                        View warningView = ((IncludeStory3AiChatLayoutBinding)(Object) binding).warningView;
                        warningView.getClass();
                        warningView.setVisibility(flagValue != 0 ? 0 : 8);
                        View chatCountView = ((IncludeStory3AiChatLayoutBinding)(Object) binding).chatCountView;
                        chatCountView.getClass();
                        chatCountView.setVisibility(flagValue != 0 ? 0 : 8);
                        // When showing, focus moves to the edit field, passing the activity's
                        // window when findActivity returns an activity and null otherwise.
                        if (flagValue != 0) {
                            UiHelper uiHelper = UiHelper.instance;
                            Context context = root.getContext();
                            context.getClass();
                            uiHelper.getClass();
                            Activity activity = UiHelper.findActivity(context);
                            ViewUtils2.requestFocusSafely(inputEditView, activity != null ? activity.getWindow() : null);
                        } else {
                            // When hiding, IME visibility is read from the binder's cached
                            // binding, not from the subject. hasIme stays false if that binding,
                            // its root or its insets are null, and then the keyboard is left
                            // alone.
                            IncludeStory3AiChatLayoutBinding cachedBinding = (IncludeStory3AiChatLayoutBinding)(Object) ((Story3ReaderBottomAiChatBinder)(Object) target).binding;
                            if (cachedBinding != null) {
                                FrameLayout rootView = cachedBinding.getRoot();
                                if (rootView != null) {
                                    WindowInsetsCompat rootWindowInsets = ViewCompat.getRootWindowInsets(rootView);
                                    if (rootWindowInsets != null) {
                                        hasIme = rootWindowInsets.isVisible(WindowInsetsCompat.Type.ime());
                                    }
                                }
                            }
                            if (hasIme) {
                                UiHelper uiHelper = UiHelper.instance;
                                Context context = root.getContext();
                                context.getClass();
                                uiHelper.getClass();
                                Activity activity = UiHelper.findActivity(context);
                                ViewUtils2.hideKeyboard(inputEditView, activity != null ? activity.getWindow() : null);
                            }
                        }
                        unit = Unit.INSTANCE;
                    }
                    return unit;
                }
        }
    }
}
