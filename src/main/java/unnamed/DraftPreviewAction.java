/*
 * Holds one of two actions for the draft preview fragment, picked by kind. Each action sends a
 * single event to the fragment's view model, which is looked up each time the action runs.
 */
package unnamed;

import com.velvoto.crucio.feature.video_highlight.ugc.container.VideoHighlightUgcViewModel;
import com.velvoto.crucio.feature.video_highlight.ugc.draft_preview.VideoHighlightUgcDraftPreviewFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class DraftPreviewAction implements Function0 {
    public final byte kind;
    public final VideoHighlightUgcDraftPreviewFragment fragment;

    public DraftPreviewAction(VideoHighlightUgcDraftPreviewFragment fragment, byte kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        final byte kind = this.kind;
        switch (kind) {
            // Kind 0 asks for an overlay showing the chat-selection editor action. Every other
            // kind sends the shared DeleteAlert event.
            case 0: {
                VideoHighlightUgcViewModel ugcViewModel = this.fragment.getViewModel();
                OverlayEvent.ShowOverlayEvent ev = new OverlayEvent.ShowOverlayEvent(EditorAction.SelectChat.INSTANCE);
                ugcViewModel.sendEvent(ev);
                return Unit.INSTANCE;
            }
            default: {
                VideoHighlightUgcViewModel ugcViewModel = this.fragment.getViewModel();
                OverlayEvent.DeleteAlert ev = OverlayEvent.DeleteAlert.INSTANCE;
                ugcViewModel.sendEvent(ev);
                return Unit.INSTANCE;
            }
        }
    }
}
