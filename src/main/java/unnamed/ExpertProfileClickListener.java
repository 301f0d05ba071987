/*
 * Handles clicks for three actions on the expert-profile editor, chosen by the type byte given at
 * construction. Type 0 goes back, type 1 opens the expert-mode intro help page in the in-app web
 * view, and any other value validates and submits the entered profile text.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.velvoto.crucio.api.base.ApiUrl;
import com.velvoto.crucio.feature.ai_character_ugc.AiCharacterUgcViewModel;
import com.velvoto.crucio.feature.ai_character_ugc.editor.AiCharacterEditorExpertProfileFragment;
import com.velvoto.crucio.feature.web.WebViewActivity;


public final class ExpertProfileClickListener implements View.OnClickListener {
    public final byte type;
    public final AiCharacterEditorExpertProfileFragment fragment;

    public ExpertProfileClickListener(AiCharacterEditorExpertProfileFragment aiCharacterEditorExpertProfileFragment, byte b) {
        this.type = b;
        this.fragment = aiCharacterEditorExpertProfileFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        byte b = this.type;
        AiCharacterEditorExpertProfileFragment aiCharacterEditorExpertProfileFragment = this.fragment;
        switch (b) {
            case 0:
                // Routes through the back-press dispatcher, so registered back callbacks run
                // before the screen closes.
                aiCharacterEditorExpertProfileFragment.requireActivity().getOnBackPressedDispatcher().onBackPressed();
                return;
            case 1:
                WebViewActivity.Companion companion = WebViewActivity.COMPANION;
                Context requireContext = aiCharacterEditorExpertProfileFragment.requireContext();
                DomainConfig.INSTANCE.getClass();
                ApiUrl.INSTANCE.getClass();
                // The help path is turned into an HTTPS CDN URL. The trailing false is passed
                // through to WebViewActivity's start.
                WebViewActivity.Companion.start(companion, requireContext, ApiUrl.toHttpsCdnUrl("/help/ai-character-expert-mode-intro"), false);
                return;
            default:
                String str = aiCharacterEditorExpertProfileFragment.expertProfile;
                // The limit is 20000 as counted by CharacterCounter, not necessarily
                // String.length. Text over the limit only shows a toast and is not submitted.
                if (CharacterCounter.count(str) > 20000) {
                    ToastUtils.showToast("字数在 20000 字以内哦");
                    return;
                }
                ((AiCharacterUgcViewModel) aiCharacterEditorExpertProfileFragment.viewModelDelegate.getValue()).submitStringValue("expert_profile", aiCharacterEditorExpertProfileFragment.expertProfile, new FragmentCallback(aiCharacterEditorExpertProfileFragment, (byte) 13));
                return;
        }
    }
}
