/*
 * Packs several zero-argument actions for the character comment fragment into one Function0,
 * chosen by the type byte fixed at construction. The actions are: refresh or retry the adapter,
 * load the next comment page, return the parent fragment, build the comment view model factory, or
 * create the comment thread adapter. The fragment is read on every invoke, so each action sees its
 * current adapter and view models rather than ones captured at construction.
 */
package unnamed;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.viewmodel.InitializerViewModelFactoryBuilder;

import com.velvoto.crucio.feature.ai_chat.chat_character_profile.AiChatCharacterProfileViewModel;
import com.velvoto.crucio.feature.ai_chat.chat_character_profile.comment.AiChatCharacterCommentFragment;
import com.velvoto.crucio.feature.ai_chat.chat_character_profile.comment.AiChatCharacterCommentViewModel;
import com.velvoto.crucio.feature.comment2.thread.adapter.CommentThreadPageAdapter;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Reflection;

public final class CommentFragmentAction implements Function0 {
    public final AiChatCharacterCommentFragment fragment;
    /**
     * Selects the branch in invoke. Values 0 to 4 have their own actions, and every other value,
     * negatives included, falls to the adapter-building default.
     */
    public final byte type;

    public CommentFragmentAction(AiChatCharacterCommentFragment aiChatCharacterCommentFragment, byte b) {
        this.type = b;
        this.fragment = aiChatCharacterCommentFragment;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.type) {
            case 0:
                // The Companion read has no effect on the result; the same holds in the other
                // branches.
                AiChatCharacterCommentFragment.Companion companion = AiChatCharacterCommentFragment.Companion;
                this.fragment.getAdapter().refresh();
                return Unit.INSTANCE;
            case 1:
                AiChatCharacterCommentFragment.Companion companion2 = AiChatCharacterCommentFragment.Companion;
                this.fragment.getCommentViewModel().getPager().loadNextPage();
                return Unit.INSTANCE;
            case 2:
                AiChatCharacterCommentFragment.Companion companion3 = AiChatCharacterCommentFragment.Companion;
                this.fragment.getAdapter().retry();
                return Unit.INSTANCE;
            case 3:
                AiChatCharacterCommentFragment.Companion companion4 = AiChatCharacterCommentFragment.Companion;
                // requireParentFragment throws IllegalStateException when this fragment has no
                // parent fragment, so this branch only works while the fragment is nested.
                return this.fragment.requireParentFragment();
            case 4:
                AiChatCharacterCommentFragment.Companion companion5 = AiChatCharacterCommentFragment.Companion;
                AiChatCharacterCommentViewModel.Companion companion6 = AiChatCharacterCommentViewModel.Companion;
                // The factory gets a single initializer, keyed by the comment view model class: a
                // ViewModelInitializer built with the profile view model and tag 1. Only that
                // class can be created through it, and the profile view model read now is the one
                // captured.
                AiChatCharacterProfileViewModel aiChatCharacterProfileViewModel = this.fragment.getProfileViewModel();
                companion6.getClass();
                aiChatCharacterProfileViewModel.getClass();
                InitializerViewModelFactoryBuilder initializerViewModelFactoryBuilder = new InitializerViewModelFactoryBuilder();
                ViewModelInitializer viewModelInitializer = new ViewModelInitializer(aiChatCharacterProfileViewModel, (byte) 1);
                initializerViewModelFactoryBuilder.addInitializer(Reflection.getOrCreateKotlinClass(AiChatCharacterCommentViewModel.class),
                        viewModelInitializer);
                return initializerViewModelFactoryBuilder.build();
            default:
                AiChatCharacterCommentFragment.Companion companion7 = AiChatCharacterCommentFragment.Companion;
                // Each call builds a new adapter, with a fresh inner CommentActionHandler bound to
                // this fragment, the NIGHT thread resource, the fade-white section resource and
                // the argument 6.
                AiChatCharacterCommentFragment.CommentActionHandler commentActionHandler = this.fragment.new CommentActionHandler();
                CommentThreadResource.Companion.getClass();
                CommentThreadResource commentThreadResource = CommentThreadResource.Companion.getNIGHT();
                SectionResource.Companion.getClass();
                return new CommentThreadPageAdapter(commentActionHandler, 6, commentThreadResource, SectionResource.Companion.getFadeWhite());
        }
    }
}
