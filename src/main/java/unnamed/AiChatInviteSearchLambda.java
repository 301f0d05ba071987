/*
 * Packs several small callbacks for AiChatInviteSearchFragment into one Function0, and the type
 * byte given at construction picks the behaviour. Type 0 and the default branch drive the
 * fragment's paging adapter, refreshing and retrying. Types 1 and 3 return the fragment's parent
 * fragment. Type 2 builds a ViewModel factory for AiChatInviteSearchViewModel from the fragment's
 * invite-tab view model. Types 1 and 3 need the fragment to have a parent, because
 * requireParentFragment throws otherwise.
 */
package unnamed;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.viewmodel.InitializerViewModelFactoryBuilder;

import com.velvoto.crucio.feature.ai_chat.chat_invite.AiChatInviteTabViewModel;
import com.velvoto.crucio.feature.search.ai_character.AiChatInviteSearchFragment;
import com.velvoto.crucio.feature.search.ai_character.AiChatInviteSearchViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Reflection;

public final class AiChatInviteSearchLambda implements Function0 {
    /**
     * Selects the branch in invoke; any value other than 0 to 3 falls to the retry branch.
     */
    public final byte type;
    public final AiChatInviteSearchFragment fragment;

    public AiChatInviteSearchLambda(AiChatInviteSearchFragment fragment, byte type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        byte type = this.type;
        AiChatInviteSearchFragment fragment = this.fragment;
        switch (type) {
            case 0:
                fragment.adapter.refresh();
                return Unit.INSTANCE;
            case 1:
                {
                    AiChatInviteSearchFragment.Companion companion = AiChatInviteSearchFragment.Companion;
                    Fragment parentFragment = fragment.requireParentFragment();
                    // getClass() throws NullPointerException on a null reference, so a null value
                    // stops here instead of being returned.
                    parentFragment.getClass();
                    return parentFragment;
                }
            case 2:
                {
                    AiChatInviteSearchFragment.Companion companion = AiChatInviteSearchFragment.Companion;
                    AiChatInviteSearchViewModel.Companion viewModelCompanion = AiChatInviteSearchViewModel.Companion;
                    AiChatInviteTabViewModel tabViewModel = fragment.getInviteTabViewModel();
                    viewModelCompanion.getClass();
                    tabViewModel.getClass();
                    // The built factory holds only this one initializer, keyed by the
                    // AiChatInviteSearchViewModel class.
                    InitializerViewModelFactoryBuilder builder = new InitializerViewModelFactoryBuilder();
                    // The tab view model is read once, when the factory is built, and handed to
                    // the initializer together with selector byte 1.
                    AiChatInviteViewModelFactory initializer = new AiChatInviteViewModelFactory(tabViewModel, (byte) 1);
                    builder.addInitializer(Reflection.getOrCreateKotlinClass(AiChatInviteSearchViewModel.class), initializer);
                    return builder.build();
                }
            case 3:
                {
                    AiChatInviteSearchFragment.Companion companion = AiChatInviteSearchFragment.Companion;
                    Fragment parentFragment = fragment.requireParentFragment();
                    parentFragment.getClass();
                    return parentFragment;
                }
            default:
                fragment.adapter.retry();
                return Unit.INSTANCE;
        }
    }
}
