package unnamed;

import android.view.View;

import com.velvoto.crucio.feature.ai_character_ugc.editor.AiCharacterEditorFragment;
import com.velvoto.crucio.feature.ai_character_ugc.editor.AiCharacterEditorHeaderBinder;

/**
 * One listener class serves several header views; the byte passed to the constructor picks the
 * action.
 */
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
        // Cases 0, 1, 2 and any unknown id all call onSelected, 3 reports a text change, and 4
        // submits through the view model.
        switch (b) {
            case 0:
                ((AiCharacterEditorFragment.Callback) aiCharacterEditorHeaderBinder.callback).onSelected();
                break;
            case 1:
                ((AiCharacterEditorFragment.Callback) aiCharacterEditorHeaderBinder.callback).onSelected();
                break;
            case 2:
                ((AiCharacterEditorFragment.Callback) aiCharacterEditorHeaderBinder.callback).onSelected();
                break;
            case 3:
                ((AiCharacterEditorFragment.Callback) aiCharacterEditorHeaderBinder.callback).onTextChanged();
                break;
            case 4:
                ((AiCharacterEditorFragment.Callback) aiCharacterEditorHeaderBinder.callback).this$0.getViewModel().submit();
                break;
            default:
                ((AiCharacterEditorFragment.Callback) aiCharacterEditorHeaderBinder.callback).onSelected();
                break;
        }
    }
}
