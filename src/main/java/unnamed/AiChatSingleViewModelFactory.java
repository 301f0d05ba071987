/*
 * Builds the view models of the single AI chat screens from CreationExtras, and ties each one to
 * the same AiChatSingleDetailViewModel. kind is fixed at construction and picks which view model
 * every invoke call returns.
 */
package unnamed;

import androidx.lifecycle.SavedStateHandleSupport;
import androidx.lifecycle.viewmodel.CreationExtras;

import com.velvoto.crucio.feature.ai_chat.chat_single.AiChatSingleDetailViewModel;
import com.velvoto.crucio.feature.ai_chat.chat_single.AiChatSingleUIViewModel;
import com.velvoto.crucio.feature.ai_chat.chat_single.skin_config.AiChatSkinConfigViewModel;
import com.velvoto.crucio.feature.ai_chat.chat_single_profile.about.AiChatSingleAboutViewModel;
import com.velvoto.crucio.feature.ai_chat.chat_single_profile.comment.AiChatSingleCommentViewModel;
import com.velvoto.crucio.feature.ai_chat.chat_single_setting.AiChatSingleSettingViewModel;
import com.velvoto.crucio.feature.ai_chat.chat_single_share_selection.AiChatSingleShareSelectionViewModel;

import kotlin.jvm.functions.Function1;

public final class AiChatSingleViewModelFactory implements Function1 {
    public final byte kind;
    public final AiChatSingleDetailViewModel detailViewModel;

    public AiChatSingleViewModelFactory(AiChatSingleDetailViewModel viewModel, byte type) {
        this.kind = type;
        this.detailViewModel = viewModel;
    }

    @Override
    public final Object invoke(Object param) {
        // kind 0 gives About, 1 Comment, 2 Setting, 3 ShareSelection and 4 UI. Every other value,
        // negative bytes included, falls through to AiChatSkinConfigViewModel.
        byte type = this.kind;
        AiChatSingleDetailViewModel detailVM = this.detailViewModel;
        CreationExtras extras = (CreationExtras) param;

        switch (type) {
            case 0:
                // Each branch null-checks extras through getClass, so a null CreationExtras throws
                // NullPointerException before any view model is built.
                extras.getClass();
                return new AiChatSingleAboutViewModel(detailVM);
            case 1:
                extras.getClass();
                return new AiChatSingleCommentViewModel(detailVM);
            case 2:
                extras.getClass();
                return new AiChatSingleSettingViewModel(detailVM);
            case 3:
                extras.getClass();
                // Only this branch reads the extras: it derives a SavedStateHandle from them for
                // the share selection view model.
                return new AiChatSingleShareSelectionViewModel(detailVM, SavedStateHandleSupport.createSavedStateHandle(extras));
            case 4:
                extras.getClass();
                return new AiChatSingleUIViewModel(detailVM);
            default:
                extras.getClass();
                return new AiChatSkinConfigViewModel(detailVM);
        }
    }
}
