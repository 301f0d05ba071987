/*
 * Routes a click on the skin-configuration screen to one of four actions, picked by the kind byte
 * set at construction. The listener holds only the fragment. Every branch reads the current
 * character's uuid through the fragment's chat view model at click time, not when the listener is
 * built. Kinds 0 and 2 and the default branch start screens from the fragment's context. Kind 1
 * instead builds a settings dialog and shows it on the parent fragment manager.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.velvoto.crucio.feature.ai.skin.draft.AiSkinDraftPageFragment;
import com.velvoto.crucio.ui.ai.skin.page.AiSkinSettingDialog;
import com.velvoto.crucio.ui.ai.skin.page.AiSkinTabFragment;
import com.velvoto.crucio.feature.ai_chat.chat_single.skin_config.AiChatSkinConfigFragment2;

public final class AiChatSkinConfigClickListener implements View.OnClickListener {
    public final AiChatSkinConfigFragment2 fragment;
    /**
     * Selects the branch: 0 opens the draft page and 1 the settings dialog. 2 starts the tab
     * screen with a final argument of 0. Any other value, including negative bytes, starts the
     * same screen with 1.
     */
    public final byte kind;

    public AiChatSkinConfigClickListener(AiChatSkinConfigFragment2 aiChatSkinConfigFragment2, byte kind) {
        this.kind = kind;
        this.fragment = aiChatSkinConfigFragment2;
    }

    @Override
    public final void onClick(View view) {
        AiChatSkinConfigFragment2 aiChatSkinConfigFragment2 = this.fragment;
        switch (this.kind) {
            case 0:
                AiChatSkinConfigFragment2.Companion companion = AiChatSkinConfigFragment2.Companion;
                AiSkinDraftPageFragment.Companion draftCompanion = AiSkinDraftPageFragment.Companion;
                // requireContext() throws IllegalStateException when the fragment is not attached,
                // so a click after detach fails here. The getClass() calls only force a
                // NullPointerException on a null value.
                Context context = aiChatSkinConfigFragment2.requireContext();
                context.getClass();
                draftCompanion.getClass();
                AiSkinDraftPageFragment.Companion.launch(context, aiChatSkinConfigFragment2.getChatViewModel().getCharacter().getUuid());
                break;
            case 1:
                AiChatSkinConfigFragment2.Companion settingCompanion = AiChatSkinConfigFragment2.Companion;
                int i = DialogShowKt.defaultValue;
                AiSkinSettingDialog.Companion.getClass();
                String uuid = aiChatSkinConfigFragment2.getChatViewModel().getCharacter().getUuid();
                uuid.getClass();
                AiSkinSettingDialog aiSkinSettingDialog = new AiSkinSettingDialog();
                Bundle bundle = new Bundle();
                // The uuid travels in the arguments bundle under "bundle_uuid" rather than through
                // a constructor parameter, so it is kept when the fragment manager recreates the
                // dialog.
                bundle.putString("bundle_uuid", uuid);
                aiSkinSettingDialog.setArguments(bundle);
                // Shown on the parent fragment manager, with AiSkinSettingDialog.class handed to
                // showIfAbsent.
                DialogShowKt.showIfAbsent(aiSkinSettingDialog, AiSkinSettingDialog.class, aiChatSkinConfigFragment2.getParentFragmentManager());
                break;
            case 2:
                AiChatSkinConfigFragment2.Companion firstTabCompanion = AiChatSkinConfigFragment2.Companion;
                AiSkinTabFragment.Companion tabCompanion = AiSkinTabFragment.Companion;
                Context firstTabContext = aiChatSkinConfigFragment2.requireContext();
                firstTabContext.getClass();
                tabCompanion.getClass();
                // Same call as the default branch except for the final argument, which is 0 here
                // and 1 there.
                AiSkinTabFragment.Companion.start(firstTabContext, aiChatSkinConfigFragment2.getChatViewModel().getCharacter().getUuid(), 0);
                break;
            default:
                AiChatSkinConfigFragment2.Companion secondTabCompanion = AiChatSkinConfigFragment2.Companion;
                AiSkinTabFragment.Companion otherTabCompanion = AiSkinTabFragment.Companion;
                Context secondTabContext = aiChatSkinConfigFragment2.requireContext();
                secondTabContext.getClass();
                otherTabCompanion.getClass();
                AiSkinTabFragment.Companion.start(secondTabContext, aiChatSkinConfigFragment2.getChatViewModel().getCharacter().getUuid(), 1);
                break;
        }
    }
}
