/*
 * One Function0 class serves several callbacks for the single-chat comment fragment, and the
 * switch byte given at construction picks the action. Cases 0 to 2 send a refresh, a next-page
 * load or a retry to the fragment's comment adapter or view-model pager, and return Unit. Case 3
 * builds a ViewModel factory that has one initializer registered for AiChatSingleCommentViewModel,
 * built from the fragment's detail view model. Any other byte builds the comment thread page
 * adapter. The fragment is kept as a field, so each call reads the fragment's adapter and view
 * models as they are when invoke runs.
 */
package unnamed;

import androidx.lifecycle.viewmodel.InitializerViewModelFactoryBuilder;

import com.velvoto.crucio.feature.ai_chat.chat_single.AiChatSingleDetailViewModel;
import com.velvoto.crucio.feature.ai_chat.chat_single_profile.comment.AiChatSingleCommentFragment;
import com.velvoto.crucio.feature.ai_chat.chat_single_profile.comment.AiChatSingleCommentViewModel;
import com.velvoto.crucio.feature.comment2.thread.adapter.CommentThreadPageAdapter;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Reflection;

public final class AiChatCommentLambda implements Function0 {
    /**
     * Fixed per instance: 0 refreshes, 1 loads the next page, 2 retries, 3 builds the view-model
     * factory, and any other value builds the page adapter.
     */
    public final byte switchId;
    public final AiChatSingleCommentFragment fragment;

    public AiChatCommentLambda(AiChatSingleCommentFragment fragment, byte switchId) {
        this.switchId = switchId;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        // The return type depends on the case: the three actions return Unit.INSTANCE, while case
        // 3 and the default return the factory or the adapter they built, so each id must go to a
        // caller that expects that kind of result.
        switch (switchId) {
            case 0:
                AiChatSingleCommentFragment.Companion companion = AiChatSingleCommentFragment.Companion;
                fragment.getCommentAdapter().refresh();
                return Unit.INSTANCE;
            case 1:
                AiChatSingleCommentFragment.Companion companion2 = AiChatSingleCommentFragment.Companion;
                fragment.getCommentViewModel().getPager().loadNextPage();
                return Unit.INSTANCE;
            case 2:
                AiChatSingleCommentFragment.Companion companion3 = AiChatSingleCommentFragment.Companion;
                fragment.getCommentAdapter().retry();
                return Unit.INSTANCE;
            case 3:
                AiChatSingleCommentFragment.Companion companion4 = AiChatSingleCommentFragment.Companion;
                AiChatSingleCommentViewModel.Companion companion5 = AiChatSingleCommentViewModel.Companion;
                AiChatSingleDetailViewModel value = fragment.getDetailViewModel();
                companion5.getClass();
                // The builder gets exactly one initializer, keyed by the Kotlin class of
                // AiChatSingleCommentViewModel, so the built factory holds only that entry.
                InitializerViewModelFactoryBuilder builder = new InitializerViewModelFactoryBuilder();
                ViewModelInitializer initializer = new ViewModelInitializer(value, (byte) 1);
                builder.addInitializer(Reflection.getOrCreateKotlinClass(AiChatSingleCommentViewModel.class), initializer);
                return builder.build();
            default:
                AiChatSingleCommentFragment.Companion companion6 = AiChatSingleCommentFragment.Companion;
                // CommentActionHandler is an inner class, so it is created on this fragment
                // instance. The adapter receives it along with the constant 6, the NIGHT thread
                // resource and the fadeWhite section resource.
                AiChatSingleCommentFragment.CommentActionHandler commentActionHandler = fragment.new CommentActionHandler();
                CommentThreadResource.Companion.getClass();
                CommentThreadResource night = CommentThreadResource.Companion.getNIGHT();
                SectionResource.Companion.getClass();
                SectionResource fadeWhite = SectionResource.Companion.getFadeWhite();
                return new CommentThreadPageAdapter(commentActionHandler, 6, night, fadeWhite);
        }
    }
}
