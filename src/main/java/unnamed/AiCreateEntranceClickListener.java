/*
 * One click handler serves several buttons of the AI character create-entrance fragment and picks
 * its action from the $opcode byte fixed at construction. Code 0 goes back through the activity, 1
 * opens the self draft page, and 2 launches the create-from-collection fragment with grey-theme
 * arguments. Code 3 and every other value start the character UGC activity in create mode, passing
 * true for 3 and false otherwise. Each branch reads the fragment only at click time, so a click
 * must arrive while the fragment is attached, because requireActivity and requireContext throw
 * when it is not.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.velvoto.crucio.feature.ai.create_entrance.AiCharacterCreateEntranceFragment;
import com.velvoto.crucio.feature.ai.create_from_collection.AiCharacterCreateFromCollectionFragment;
import com.velvoto.crucio.feature.ai.draft.SelfAiCharacterDraftPageFragment;
import com.velvoto.crucio.feature.ai_character_ugc.container.AiCharacterUgcActivity;
import com.velvoto.crucio.feature.base.BaseActivity;

import kotlin.jvm.internal.Intrinsics;

public final class AiCreateEntranceClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick; values 0 to 3 each have their own case, and any other value
     * falls to the default branch, which starts creation with false.
     */
    public final byte $opcode;
    public final AiCharacterCreateEntranceFragment fragment;

    public AiCreateEntranceClickListener(AiCharacterCreateEntranceFragment aiCharacterCreateEntranceFragment, byte b) {
        this.$opcode = b;
        this.fragment = aiCharacterCreateEntranceFragment;
    }

    @Override
    public final void onClick(View view) {
        AiCharacterCreateEntranceFragment aiCharacterCreateEntranceFragment = this.fragment;
        switch (this.$opcode) {
            case 0:
                AiCharacterCreateEntranceFragment.Launcher companion = AiCharacterCreateEntranceFragment.Launcher;
                // Going through the back-pressed dispatcher rather than finishing the activity
                // lets any enabled back callbacks handle the press first.
                aiCharacterCreateEntranceFragment.requireActivity().getOnBackPressedDispatcher().onBackPressed();
                return;
            case 1:
                AiCharacterCreateEntranceFragment.Launcher companion2 = AiCharacterCreateEntranceFragment.Launcher;
                SelfAiCharacterDraftPageFragment.Launcher launcher = SelfAiCharacterDraftPageFragment.Launcher;
                Context contextRequireContext = aiCharacterCreateEntranceFragment.requireContext();
                // requireContext throws if the fragment is detached, so this check only asserts
                // the non-null result before it is handed to the launcher.
                Intrinsics.checkNotNullExpressionValue(contextRequireContext, "requireContext(...)");
                launcher.getClass();
                SelfAiCharacterDraftPageFragment.Launcher.start(contextRequireContext);
                return;
            case 2:
                AiCharacterCreateEntranceFragment.Launcher companion3 = AiCharacterCreateEntranceFragment.Launcher;
                AiCharacterCreateFromCollectionFragment.Companion companion4 = AiCharacterCreateFromCollectionFragment.Companion;
                Context contextRequireContext2 = aiCharacterCreateEntranceFragment.requireContext();
                Intrinsics.checkNotNullExpressionValue(contextRequireContext2, "requireContext(...)");
                companion4.getClass();
                // The target fragment is passed by class name together with grey-theme arguments,
                // and the last argument is null.
                FragmentLauncher.launch(FragmentLauncher.INSTANCE, contextRequireContext2, AiCharacterCreateFromCollectionFragment.class.getName(), BaseActivity.Companion.createGreyThemeArgs(), null);
                return;
            case 3:
                AiCharacterCreateEntranceFragment.Launcher companion5 = AiCharacterCreateEntranceFragment.Launcher;
                AiCharacterUgcActivity.Companion companion6 = AiCharacterUgcActivity.Companion;
                Context contextRequireContext3 = aiCharacterCreateEntranceFragment.requireContext();
                Intrinsics.checkNotNullExpressionValue(contextRequireContext3, "requireContext(...)");
                // The two UGC branches differ only in this boolean: case 3 passes true and the
                // default branch passes false, each with a null third argument.
                companion6.startCreate(contextRequireContext3, true, null);
                return;
            default:
                AiCharacterCreateEntranceFragment.Launcher companion7 = AiCharacterCreateEntranceFragment.Launcher;
                AiCharacterUgcActivity.Companion companion8 = AiCharacterUgcActivity.Companion;
                Context contextRequireContext4 = aiCharacterCreateEntranceFragment.requireContext();
                Intrinsics.checkNotNullExpressionValue(contextRequireContext4, "requireContext(...)");
                companion8.startCreate(contextRequireContext4, false, null);
                return;
        }
    }
}
