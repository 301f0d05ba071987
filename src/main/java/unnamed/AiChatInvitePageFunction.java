/*
 * Holds an AiChatInvitePageFragment and a one-byte tag, and each call to invoke runs the fragment
 * action that the tag picks. The actions are: return the parent fragment, build a view-model
 * factory, refresh the pager, or retry the adapter. Branches that only cause a side effect return
 * Unit.INSTANCE. The other branches return the object they produce.
 */
package unnamed;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.viewmodel.InitializerViewModelFactoryBuilder;

import com.velvoto.crucio.feature.ai_chat.chat_invite.AiChatInvitePageFragment;
import com.velvoto.crucio.feature.ai_chat.chat_invite.AiChatInvitePageViewModel;
import com.velvoto.crucio.feature.ai_chat.chat_invite.AiChatInviteTabViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Reflection;

public final class AiChatInvitePageFunction implements Function0 {
    /**
     * Set once in the constructor and read only by invoke. Values 2 and anything other than 0, 1
     * or 3 take the same refresh path.
     */
    public final byte type;
    public final AiChatInvitePageFragment fragment;

    public AiChatInvitePageFunction(AiChatInvitePageFragment aiChatInvitePageFragment, byte type) {
        this.type = type;
        this.fragment = aiChatInvitePageFragment;
    }

    @Override
    public final Object invoke() {
        byte type = this.type;
        AiChatInvitePageFragment aiChatInvitePageFragment = this.fragment;
        switch (type) {
            case 0: {
                AiChatInvitePageFragment.Companion companion = AiChatInvitePageFragment.Companion;
                // requireParentFragment throws IllegalStateException when the fragment is not
                // hosted inside another fragment, so this branch is valid only for a nested
                // fragment.
                Fragment requireParentFragment = aiChatInvitePageFragment.requireParentFragment();
                requireParentFragment.getClass();
                return requireParentFragment;
            }
            case 1: {
                AiChatInvitePageFragment.Companion companion = AiChatInvitePageFragment.Companion;
                AiChatInvitePageViewModel.Companion viewModelCompanion = AiChatInvitePageViewModel.Companion;
                // Reading the lazy value creates the tab view model now if it has not been created
                // yet.
                AiChatInviteTabViewModel aiChatInviteTabViewModel = aiChatInvitePageFragment.tabViewModelLazy.getValue();
                viewModelCompanion.getClass();
                aiChatInviteTabViewModel.getClass();
                // The factory registers a single initializer, keyed on the Kotlin class of
                // AiChatInvitePageViewModel, so it can create only that view-model type. The
                // initializer gets the tab view model with tag 0.
                InitializerViewModelFactoryBuilder factoryBuilder = new InitializerViewModelFactoryBuilder();
                ViewModelInitializer3 initializer = new ViewModelInitializer3(aiChatInviteTabViewModel, (byte) 0);
                factoryBuilder.addInitializer(Reflection.getOrCreateKotlinClass(AiChatInvitePageViewModel.class), initializer);
                return factoryBuilder.build();
            }
            case 2: {
                AiChatInvitePageFragment.Companion companion = AiChatInvitePageFragment.Companion;
                aiChatInvitePageFragment.getViewModel().getSkyPager().refresh();
                return Unit.INSTANCE;
            }
            case 3:
                // Tag 3 retries the adapter's load instead of refreshing the pager from the start.
                aiChatInvitePageFragment.adapter.retry();
                return Unit.INSTANCE;
            // Any tag not matched above refreshes exactly as tag 2 does.
            default: {
                AiChatInvitePageFragment.Companion companion = AiChatInvitePageFragment.Companion;
                aiChatInvitePageFragment.getViewModel().getSkyPager().refresh();
                return Unit.INSTANCE;
            }
        }
    }
}
