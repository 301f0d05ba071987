package unnamed;

import androidx.lifecycle.viewmodel.InitializerViewModelFactoryBuilder;

import com.velvoto.crucio.base.viewmodel.CurrentUserViewModel;
import com.velvoto.crucio.feature.ai_chat.chat_group.AiChatGroupDetailViewModel;
import com.velvoto.crucio.feature.ai_chat.chat_group_setting.AiChatGroupChattingModelSettingFragment;
import com.velvoto.crucio.feature.ai_chat.chat_group_setting.AiChatGroupChattingModelViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Reflection;

public final class ChattingModelViewModelFactory implements Function0 {
    public final byte kind;
    public final AiChatGroupChattingModelSettingFragment fragment;

    public ChattingModelViewModelFactory(AiChatGroupChattingModelSettingFragment fragment, byte x2) {
        this.kind = x2;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                AiChatGroupChattingModelSettingFragment.Companion fragmentCompanion = AiChatGroupChattingModelSettingFragment.Companion;
                AiChatGroupChattingModelViewModel.Companion viewModelCompanion = AiChatGroupChattingModelViewModel.Companion;
                AiChatGroupDetailViewModel detailViewModel = this.fragment.getDetailViewModel();
                CurrentUserViewModel userViewModel = this.fragment.getUserViewModel();
                viewModelCompanion.getClass();
                detailViewModel.getClass();
                userViewModel.getClass();
                InitializerViewModelFactoryBuilder builder = new InitializerViewModelFactoryBuilder();
                builder.addInitializer(Reflection.getOrCreateKotlinClass(AiChatGroupChattingModelViewModel.class), (kotlin.jvm.functions.Function1) new SwitchedInvokeFunction(detailViewModel, userViewModel, (byte) 9));
                return builder.build();
            default:
                AiChatGroupChattingModelSettingFragment.Companion companion = AiChatGroupChattingModelSettingFragment.Companion;
                this.fragment.dismissAllowingStateLoss();
                return Unit.INSTANCE;
        }
    }
}
