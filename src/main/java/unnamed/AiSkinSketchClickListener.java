/*
 * Routes clicks in the AI skin sketch editor to the fragment's sketch callback, with the byte kind
 * fixed at construction choosing the action. Kinds 0 and 1 both close, kind 2 and any unknown kind
 * confirm, and kind 3 passes the adapter's currently selected draft on by its UUID.
 */
package unnamed;

import android.view.View;

import com.velvoto.crucio.feature.ai.skin.editor.AiSkinEditorFragment;
import com.velvoto.crucio.feature.ai.skin.editor.adapter.AiSkinEditorSketchAdapter;
import com.velvoto.crucio.feature.ai.skin.editor.component.AiSkinEditorSketchComponent;

public final class AiSkinSketchClickListener implements View.OnClickListener {
    /**
     * Fixed per instance; any value other than 0 to 3 falls to the default branch, which confirms.
     */
    public final byte kind;
    public final AiSkinEditorSketchComponent component;

    public AiSkinSketchClickListener(AiSkinEditorSketchComponent aiSkinEditorSketchComponent, byte b) {
        this.kind = b;
        this.component = aiSkinEditorSketchComponent;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                ((AiSkinEditorFragment.SketchCallback) this.component.callback).onCloseClick();
                return;
            case 1:
                ((AiSkinEditorFragment.SketchCallback) this.component.callback).onCloseClick();
                return;
            case 2:
                ((AiSkinEditorFragment.SketchCallback) this.component.callback).onConfirmClick();
                return;
            case 3:
                // The adapter is read through component.adapter at click time; selectedModel is
                // null when nothing is picked, and then the click does nothing.
                DraftState.Draft draft = ((AiSkinEditorSketchAdapter) this.component.adapter.getValue()).selectedModel;
                if (draft != null) {
                    String str = draft.imageUrl;
                    // A draft whose image URL is null or empty is ignored, so only drafts with an
                    // image reach onSketchSelected.
                    if (str != null && str.length() != 0) {
                        AiSkinSketchListener listener = this.component.callback;
                        String str2 = draft.getUuid();
                        ((AiSkinEditorFragment.SketchCallback) listener).onSketchSelected(str2);
                        return;
                    }
                }
                return;
            default:
                ((AiSkinEditorFragment.SketchCallback) this.component.callback).onConfirmClick();
                return;
        }
    }
}
