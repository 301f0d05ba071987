/*
 * Handles a choice made in an AI character editor dialog by acting on the fragment's view model,
 * with a mode byte fixed at construction deciding the action.
 */
package unnamed;

import android.content.DialogInterface;

import com.velvoto.crucio.feature.ai_character_ugc.AiCharacterUgcViewModel;
import com.velvoto.crucio.feature.ai_character_ugc.editor.AiCharacterEditorFragment;


public final class AiCharacterEditorDialogListener implements DialogInterface.OnClickListener {

    public final AiCharacterEditorFragment fragment;

    /**
     * Modes 0 and 3 delete the character, mode 1 sets gender, mode 2 sets visibility, and any
     * other value finishes the host activity.
     */
    public final byte mode;

    public AiCharacterEditorDialogListener(AiCharacterEditorFragment aiCharacterEditorFragment, byte mode) {
        this.mode = mode;
        this.fragment = aiCharacterEditorFragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (this.mode) {
            case 0:
                this.fragment.getViewModel().deleteAiCharacter();
                return;
            case 1:
                AiCharacterUgcViewModel viewModel = this.fragment.getViewModel();
                // which is the index of the chosen item: 0 gives "male", 1 gives "female" and any
                // other index gives "unknown".
                String gender = which != 0 ? which != 1 ? "unknown" : "female" : "male";
                AiCharacterUgcViewModel.Companion companion = AiCharacterUgcViewModel.Companion;
                viewModel.submitStringValue("gender", gender, null);
                return;
            case 2:
                AiCharacterUgcViewModel viewModel2 = this.fragment.getViewModel();
                // Index 0 maps to "public"; every other value maps to "private", including the
                // negative codes that DialogInterface uses for buttons.
                String visibility = which == 0 ? "public" : "private";
                AiCharacterUgcViewModel.Companion companion2 = AiCharacterUgcViewModel.Companion;
                viewModel2.submitStringValue("visibility", visibility, null);
                return;
            case 3:
                this.fragment.getViewModel().deleteAiCharacter();
                return;
            default:
                // Finishes the whole hosting activity, not only the dialog.
                this.fragment.requireActivity().finish();
                return;
        }
    }
}
