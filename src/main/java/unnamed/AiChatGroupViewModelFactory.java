/*
 * Builds one of three chat-group child ViewModels when invoked with CreationExtras, and each of
 * them shares the detail ViewModel captured at construction. The kind byte picks which ViewModel
 * is built, so one factory class serves several initializers.
 */
package unnamed;

import androidx.lifecycle.SavedStateHandleSupport;
import androidx.lifecycle.viewmodel.CreationExtras;

import com.velvoto.crucio.feature.ai_chat.chat_group.AiChatGroupDetailViewModel;
import com.velvoto.crucio.feature.ai_chat.chat_group_members.AiChatGroupMentionViewModel;
import com.velvoto.crucio.feature.ai_chat.chat_group_setting.AiChatGroupSettingViewModel;
import com.velvoto.crucio.feature.ai_chat.chat_group_share_selection.AiChatGroupShareSelectionViewModel;

import kotlin.jvm.functions.Function1;

public final class AiChatGroupViewModelFactory implements Function1 {
    /**
     * Kind 0 builds the mention ViewModel and 1 the setting ViewModel; any other value, such as 2,
     * falls through to the share-selection ViewModel.
     */
    public final byte kind;
    public final AiChatGroupDetailViewModel model;

    public AiChatGroupViewModelFactory(AiChatGroupDetailViewModel aiChatGroupDetailViewModel, byte b) {
        this.kind = b;
        this.model = aiChatGroupDetailViewModel;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        AiChatGroupDetailViewModel aiChatGroupDetailViewModel = this.model;
        CreationExtras initializeViewModelFactory = (CreationExtras) obj;
        switch (this.kind) {
            case 0:
                // getClass acts as a null check, so null extras throw NullPointerException before
                // any ViewModel is built.
                initializeViewModelFactory.getClass();
                return new AiChatGroupMentionViewModel(aiChatGroupDetailViewModel);
            case 1:
                initializeViewModelFactory.getClass();
                return new AiChatGroupSettingViewModel(aiChatGroupDetailViewModel);
            default:
                initializeViewModelFactory.getClass();
                // Only the share-selection ViewModel receives a SavedStateHandle, which is derived
                // from these same extras.
                return new AiChatGroupShareSelectionViewModel(aiChatGroupDetailViewModel, SavedStateHandleSupport.createSavedStateHandle(initializeViewModelFactory));
        }
    }
}
