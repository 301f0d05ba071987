package unnamed;

import androidx.lifecycle.SavedStateHandleSupport;
import androidx.lifecycle.viewmodel.CreationExtras;

import com.velvoto.crucio.feature.ai_chat.chat_common.action.common.AiChatDialogActionViewModel;
import com.velvoto.crucio.feature.ai_chat.chat_common.action.limited.AiChatDialogActionLimitedViewModel;
import com.velvoto.crucio.feature.ai_chat.chat_common.viewmodel.AiChatActionViewModel;

import kotlin.jvm.functions.Function1;

/**
 * ViewModel factory lambda; kind chooses the limited or the regular dialog-action ViewModel.
 */
public final class AiChatViewModelFactory implements Function1 {
    public final byte kind;
    public final AiChatActionViewModel viewModel;

    public AiChatViewModelFactory(AiChatActionViewModel aiChatActionViewModel, byte kind) {
        this.kind = kind;
        this.viewModel = aiChatActionViewModel;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                // Each ViewModel gets a SavedStateHandle built from the creation extras it
                // receives, together with the shared action ViewModel.
                CreationExtras createExtras = (CreationExtras) obj;
                return new AiChatDialogActionLimitedViewModel(viewModel, SavedStateHandleSupport.createSavedStateHandle(createExtras));
            // Every kind other than 0 creates the regular AiChatDialogActionViewModel.
            default:
                CreationExtras createExtras2 = (CreationExtras) obj;
                return new AiChatDialogActionViewModel(viewModel, SavedStateHandleSupport.createSavedStateHandle(createExtras2));
        }
    }
}
