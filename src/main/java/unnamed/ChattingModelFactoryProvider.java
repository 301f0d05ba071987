/*
 * Function0 whose invoke does one of two things, chosen by the type byte given at construction.
 * Type 0 builds a ViewModel factory for AiChatSingleChattingModelViewModel: it reads the
 * fragment's detail and current-user view models and registers, for that class, an initializer
 * that is a SwitchedInvokeFunction with selector 13 capturing both. Any other type dismisses the
 * fragment with state loss allowed and returns Unit.
 */
package unnamed;

import androidx.lifecycle.viewmodel.InitializerViewModelFactoryBuilder;

import com.velvoto.crucio.base.viewmodel.CurrentUserViewModel;
import com.velvoto.crucio.feature.ai_chat.chat_single.AiChatSingleDetailViewModel;
import com.velvoto.crucio.feature.ai_chat.chat_single_setting.AiChatSingleChattingModelSettingFragment;
import com.velvoto.crucio.feature.ai_chat.chat_single_setting.AiChatSingleChattingModelViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Reflection;

public final class ChattingModelFactoryProvider implements Function0 {
    public final byte type;
    public final AiChatSingleChattingModelSettingFragment fragment;

    public ChattingModelFactoryProvider(AiChatSingleChattingModelSettingFragment aiChatSingleChattingModelSettingFragment, byte b) {
        this.type = b;
        this.fragment = aiChatSingleChattingModelSettingFragment;
    }

    @Override
    public final Object invoke() {
        switch (this.type) {
            case 0:
                AiChatSingleChattingModelViewModel.Companion companion = AiChatSingleChattingModelViewModel.Companion;
                AiChatSingleDetailViewModel detailViewModel = this.fragment.getDetailViewModel();
                CurrentUserViewModel value = this.fragment.getUserViewModel();
                // The getClass calls act as null checks, so a null companion, detail or user view
                // model throws NullPointerException before the factory is built.
                companion.getClass();
                detailViewModel.getClass();
                value.getClass();
                InitializerViewModelFactoryBuilder initializerViewModelFactoryBuilder = new InitializerViewModelFactoryBuilder();
                SwitchedInvokeFunction switchedInvokeFunction = new SwitchedInvokeFunction(detailViewModel, value, (byte) 13);
                // The built factory holds this single initializer, keyed by the Kotlin class of
                // the view model.
                initializerViewModelFactoryBuilder.addInitializer(Reflection.getOrCreateKotlinClass(AiChatSingleChattingModelViewModel.class), (kotlin.jvm.functions.Function1) switchedInvokeFunction);
                return initializerViewModelFactoryBuilder.build();
            default:
                // dismissAllowingStateLoss avoids the IllegalStateException that a plain dismiss
                // throws after the host's state has been saved.
                this.fragment.dismissAllowingStateLoss();
                return Unit.INSTANCE;
        }
    }
}
