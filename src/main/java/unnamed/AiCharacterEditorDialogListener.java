package unnamed;

import android.content.DialogInterface;

import com.velvoto.crucio.feature.ai_character_ugc.AiCharacterUgcViewModel;
import com.velvoto.crucio.feature.ai_character_ugc.editor.AiCharacterEditorFragment;


/**
 * Modes 0 and 3 delete the character, mode 1 sets the gender, mode 2 sets the visibility, and any
 * other mode finishes the activity.
 */
public final class AiCharacterEditorDialogListener implements DialogInterface.OnClickListener {

    public final AiCharacterEditorFragment fragment;

    public final byte mode;

    public AiCharacterEditorDialogListener(AiCharacterEditorFragment aiCharacterEditorFragment, byte b) {
        this.mode = b;
        this.fragment = aiCharacterEditorFragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.mode) {
            case 0:
                AiCharacterEditorFragment aiCharacterEditorFragment = this.fragment;
                aiCharacterEditorFragment.getViewModel().deleteAiCharacter();
                return;
            case 1:
                AiCharacterEditorFragment aiCharacterEditorFragment2 = this.fragment;
                AiCharacterUgcViewModel viewModel = aiCharacterEditorFragment2.getViewModel();
                // Item 0 maps to male, 1 to female, and any other index to unknown.
                String str = i != 0 ? i != 1 ? "unknown" : "female" : "male";
                AiCharacterUgcViewModel.Companion companion = AiCharacterUgcViewModel.Companion;
                viewModel.submitStringValue("gender", str, null);
                return;
            case 2:
                AiCharacterEditorFragment aiCharacterEditorFragment3 = this.fragment;
                AiCharacterUgcViewModel viewModel2 = aiCharacterEditorFragment3.getViewModel();
                // Only item 0 is public, and every other index maps to private.
                String str2 = i == 0 ? "public" : "private";
                AiCharacterUgcViewModel.Companion companion2 = AiCharacterUgcViewModel.Companion;
                viewModel2.submitStringValue("visibility", str2, null);
                return;
            case 3:
                AiCharacterEditorFragment aiCharacterEditorFragment4 = this.fragment;
                aiCharacterEditorFragment4.getViewModel().deleteAiCharacter();
                return;
            default:
                this.fragment.requireActivity().finish();
                return;
        }
    }
}
