package unnamed;

import androidx.lifecycle.SavedStateHandleSupport;
import androidx.lifecycle.viewmodel.CreationExtras;

import com.velvoto.crucio.feature.ai_chat.chat_invite.AiChatInvitePageViewModel;
import com.velvoto.crucio.feature.ai_chat.chat_invite.AiChatInviteTabViewModel;

import kotlin.jvm.functions.Function1;

/**
 * Builds a child view model on the parent view model it captures: kind 0 the AI chat invite
 * page's view model (with the saved state of the creation extras) on the invite tab's view model.
 */
public final class ViewModelInitializer3 implements Function1 {
    public final byte kind;
    public final Object model;

    public ViewModelInitializer3(Object model, byte b) {
        this.kind = b;
        this.model = model;
    }

    @Override
    public final Object invoke(Object obj) {
        CreationExtras creationExtras = (CreationExtras) obj;
        creationExtras.getClass();
        switch (this.kind) {
            case 0:
                return new AiChatInvitePageViewModel(SavedStateHandleSupport.createSavedStateHandle(creationExtras), (AiChatInviteTabViewModel) this.model);
            default:
                throw new IllegalStateException("ViewModelInitializer3 case " + this.kind);
        }
    }
}
