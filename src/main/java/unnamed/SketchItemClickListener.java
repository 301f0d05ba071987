/*
 * Click listener for a character sketch item; its variant byte fixes which preview state it
 * expects. Variant 0 treats the state as final and passes the character uuid and display image
 * uuid. Any other value treats it as a draft and passes the character uuid and text. Both call
 * onItemClick on the callback by name through callLibraryLambda, and both return without acting
 * when the callback is null.
 */
package unnamed;

import android.view.View;

import com.velvoto.crucio.feature.ugc_aiif.character.AugcCharacterManagerFragment;
import com.velvoto.crucio.feature.ugc_aiif.character.adapter.AugcCharacterSketchImageViewHolder;

public final class SketchItemClickListener implements View.OnClickListener {
    public final PreviewState state;
    public final AugcCharacterManagerFragment.CharacterSketchCallback callback;
    public final byte variant;

    public SketchItemClickListener(AugcCharacterManagerFragment.CharacterSketchCallback callback, PreviewState state, byte variant) {
        this.variant = variant;
        this.callback = callback;
        this.state = state;
    }

    @Override
    public final void onClick(View view) {
        AugcCharacterSketchImageViewHolder.Companion companion;
        switch (variant) {
            default: {
                companion = AugcCharacterSketchImageViewHolder.Companion;
                AugcCharacterManagerFragment.CharacterSketchCallback draftCallback = callback;
                if (draftCallback == null) {
                    return;
                }

                // The cast assumes the state given at construction matches the variant; a Final
                // state reaching this branch throws ClassCastException.
                PreviewState.Draft draftState = (PreviewState.Draft) state;
                // The sketch callback has no onItemClick in the tree (its members are showPreviewDialog and deleteSketch): bound by name as written.
                LibraryLambdasKt.callLibraryLambda(AugcCharacterManagerFragment.CharacterSketchCallback.class.getName(), "onItemClick", draftCallback, draftState.getCharacterUuid(), draftState.getText());
                return;
            }
            case 0: {
                companion = AugcCharacterSketchImageViewHolder.Companion;
                AugcCharacterManagerFragment.CharacterSketchCallback finalCallback = callback;
                if (finalCallback == null) {
                    return;
                }

                // The same assumption as the draft branch holds here, so a Draft state fails this
                // cast.
                PreviewState.Final finalState = (PreviewState.Final) state;
                LibraryLambdasKt.callLibraryLambda(AugcCharacterManagerFragment.CharacterSketchCallback.class.getName(), "onItemClick", finalCallback, finalState.getCharacterUuid(), finalState.getDisplayImageUuid());
            }
        }
    }
}
