/*
 * Routes clicks from the AI character editor header to the binder's callback, with the action
 * picked by the byte kind fixed at construction. Kinds 0, 1 and 2, and any value not listed, call
 * onSelected on the callback by name. Kind 3 calls onTextChanged. Kind 4 reads the callback's
 * this$0 field, gets a view model from it through AiCharacterEditorFragment's getViewModel, and
 * then calls submit on that view model. Every call goes through the name-based helpers of
 * LibraryLambdasKt rather than through typed method calls.
 */
package unnamed;

import android.view.View;

import com.velvoto.crucio.feature.ai_character_ugc.editor.AiCharacterEditorFragment;
import com.velvoto.crucio.feature.ai_character_ugc.editor.AiCharacterEditorHeaderBinder;

public final /* synthetic */ class AiCharacterEditorClickListener implements View.OnClickListener {
    public final /* synthetic */ byte $r8$classId;
    public final /* synthetic */ AiCharacterEditorHeaderBinder f$0;

    public /* synthetic */ AiCharacterEditorClickListener(AiCharacterEditorHeaderBinder aiCharacterEditorHeaderBinder, byte b) {
        this.$r8$classId = b;
        this.f$0 = aiCharacterEditorHeaderBinder;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        byte b = this.$r8$classId;
        AiCharacterEditorHeaderBinder aiCharacterEditorHeaderBinder = this.f$0;
        switch (b) {
            case 0:
                callbackCall(aiCharacterEditorHeaderBinder, "onSelected");
                break;
            case 1:
                callbackCall(aiCharacterEditorHeaderBinder, "onSelected");
                break;
            case 2:
                callbackCall(aiCharacterEditorHeaderBinder, "onSelected");
                break;
            case 3:
                callbackCall(aiCharacterEditorHeaderBinder, "onTextChanged");
                break;
            case 4:
                // The value in the callback's this$0 field is passed as the receiver of
                // getViewModel, which is looked up on AiCharacterEditorFragment.
                Object fragment = LibraryLambdasKt.readFieldByName(aiCharacterEditorHeaderBinder.getCallback(), "this$0");
                Object viewModel = LibraryLambdasKt.callLibraryLambda(AiCharacterEditorFragment.class.getName(), "getViewModel", fragment);
                // submit is looked up on the view model's runtime class, so whatever object
                // getViewModel returned decides which method runs.
                LibraryLambdasKt.callLibraryLambda(viewModel.getClass().getName(), "submit", viewModel);
                break;
            default:
                callbackCall(aiCharacterEditorHeaderBinder, "onSelected");
                break;
        }
    }

    // AiCharacterEditorFragment.Callback (onSelected, onTextChanged, its fragment and the view model's submit) is
    // declared nowhere; the binder's callback is the fragment's SketchCallback: bound by name as written.
    private static void callbackCall(AiCharacterEditorHeaderBinder binder, String name) {
        // The method is resolved against the runtime class of the callback the binder holds at the
        // moment of the click.
        Object callback = binder.getCallback();
        LibraryLambdasKt.callLibraryLambda(callback.getClass().getName(), name, callback);
    }
}
