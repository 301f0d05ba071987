/*
 * Builds one of two chat-invite ViewModels from CreationExtras, both sharing the captured tab
 * ViewModel. The kind byte chooses which one is built.
 */
package unnamed;

import androidx.lifecycle.SavedStateHandleSupport;
import androidx.lifecycle.viewmodel.CreationExtras;

import com.velvoto.crucio.feature.ai_chat.chat_invite.AiChatInvitePageViewModel;
import com.velvoto.crucio.feature.ai_chat.chat_invite.AiChatInviteTabViewModel;
import com.velvoto.crucio.feature.search.ai_character.AiChatInviteSearchViewModel;

import kotlin.jvm.functions.Function1;

public final class AiChatInviteViewModelFactory implements Function1 {
    /**
     * Kind 0 yields the page ViewModel; every other value yields the search ViewModel.
     */
    public final byte kind;
    public final AiChatInviteTabViewModel model;

    public AiChatInviteViewModelFactory(AiChatInviteTabViewModel aiChatInviteTabViewModel, byte b) {
        this.kind = b;
        this.model = aiChatInviteTabViewModel;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        AiChatInviteTabViewModel aiChatInviteTabViewModel = this.model;
        CreationExtras initializeViewModelFactory = (CreationExtras) obj;
        int i = this.kind;
        if (i == 0) {
            // A null extras object throws here, before the SavedStateHandle is created from it.
            initializeViewModelFactory.getClass();
            // Only the page ViewModel gets a SavedStateHandle; the search ViewModel needs just the
            // tab ViewModel.
            return new AiChatInvitePageViewModel(SavedStateHandleSupport.createSavedStateHandle(initializeViewModelFactory), aiChatInviteTabViewModel);
        }
        initializeViewModelFactory.getClass();
        return new AiChatInviteSearchViewModel(aiChatInviteTabViewModel);
    }
}
