/*
 * Applies each AiCharacterPublishState emitted by a flow to the editor fragment's toolbar title
 * and three views. Every emission recomputes all four from isDraft and allowDelete alone, so no
 * earlier state carries over.
 */
package unnamed;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.velvoto.crucio.feature.ai_character_ugc.editor.AiCharacterEditorFragment;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class AiCharacterEditorStateCollector implements FlowCollector {
    public final AiCharacterEditorFragment fragment;

    public AiCharacterEditorStateCollector(AiCharacterEditorFragment aicharactereditorfragment) {
        this.fragment = aicharactereditorfragment;
    }

    @Override
    public final Object emit(Object object, Continuation continuation) {
        AiCharacterPublishState aicharacterpublishstate = (AiCharacterPublishState) object;

        AiCharacterEditorFragment aicharactereditorfragment = this.fragment;
        Toolbar toolbar = aicharactereditorfragment.getBinding().toolbar;
        String s = "编辑智能体";
        // Drafts get the create title and anything else gets the edit title.
        if (aicharacterpublishstate.isDraft) {
            s = "创建智能体";
        }

        toolbar.setTitle(s);
        int visibility;
        // aiDeleteView shows only for a non-draft that allows deletion. The values 0 and 8 are
        // View.VISIBLE and View.GONE.
        if (!aicharacterpublishstate.isDraft && aicharacterpublishstate.allowDelete) {
            visibility = 0;
        } else {
            visibility = 8;
        }

        View view = aicharactereditorfragment.getBinding().aiDeleteView;
        view.setVisibility(visibility);
        // tipView shows for every draft, whatever allowDelete says.
        if (aicharacterpublishstate.isDraft) {
            visibility = 0;
        } else {
            visibility = 8;
        }

        view = aicharactereditorfragment.getBinding().tipView;
        view.setVisibility(visibility);
        // publishDeleteView is the draft counterpart of aiDeleteView, so at most one delete view
        // is visible. For example, isDraft true and allowDelete true hides aiDeleteView and shows
        // tipView and publishDeleteView.
        if (aicharacterpublishstate.isDraft && aicharacterpublishstate.allowDelete) {
            visibility = 0;
        } else {
            visibility = 8;
        }

        View draftDeleteView = aicharactereditorfragment.getBinding().publishDeleteView;
        draftDeleteView.setVisibility(visibility);
        // Returns Unit.INSTANCE without suspending, so collection goes on at once.
        return Unit.INSTANCE;
    }
}
