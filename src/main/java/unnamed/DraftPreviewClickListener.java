/*
 * Handles clicks on the draft preview screen through the hosting activity. One kind goes through
 * its back-press dispatcher, so registered back callbacks run as they would for the system back
 * key. The other kind builds a popup anchored at the clicked view.
 */
package unnamed;

import android.view.View;

import com.velvoto.crucio.feature.video_highlight.ugc.draft_preview.VideoHighlightUgcDraftPreviewFragment;

import java.util.Objects;


public final class DraftPreviewClickListener implements View.OnClickListener {
    // 0: navigate back, otherwise: show the more popup
    public final byte type;
    public final VideoHighlightUgcDraftPreviewFragment fragment;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.type) {
            case 0: {
                // requireActivity throws IllegalStateException when the fragment is not attached,
                // so a click after detach crashes instead of being ignored.
                this.fragment.requireActivity().getOnBackPressedDispatcher().onBackPressed();
                return;
            }
            default: {
                DeleteMenuPopup popup = new DeleteMenuPopup(Objects.requireNonNull(this.fragment.requireActivity()));
                // The menu's one entry (delete) runs DraftPreviewAction kind 1: the delete alert.
                popup.showDeleteMenu(view, new DraftPreviewAction(this.fragment, (byte) 1));
                return;
            }
        }
    }

    public DraftPreviewClickListener(VideoHighlightUgcDraftPreviewFragment videoHighlightUgcDraftPreviewFragment, byte type) {
        this.type = type;
        this.fragment = videoHighlightUgcDraftPreviewFragment;
    }
}
