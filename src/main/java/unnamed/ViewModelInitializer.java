package unnamed;

import com.velvoto.crucio.feature.ai_chat.chat_character_profile.AiChatCharacterProfileViewModel;
import com.velvoto.crucio.feature.ai_chat.chat_character_profile.comment.AiChatCharacterCommentViewModel;
import com.velvoto.crucio.feature.ai_chat.chat_single.AiChatSingleDetailViewModel;
import com.velvoto.crucio.feature.ai_chat.chat_single.AiChatSingleUIViewModel;
import com.velvoto.crucio.feature.ai_chat.chat_single_profile.comment.AiChatSingleCommentViewModel;
import com.velvoto.crucio.feature.story3.detail.fan_image.Story3FanImageViewModel;
import com.velvoto.crucio.feature.story3.reader.Story3ReaderViewModel;
import com.velvoto.crucio.feature.ugc_dialog.writing.UgcWritingViewModel;
import com.velvoto.crucio.feature.ugc_dialog.writing.sendbar.UgcWritingSendbarViewModel;
import com.velvoto.crucio.feature.video_highlight.ugc.container.VideoHighlightUgcViewModel;
import com.velvoto.crucio.feature.video_highlight.ugc.publish.VideoHighlightUgcPublishViewModel;

import kotlin.jvm.functions.Function1;

/**
 * ViewModel factory initializer (the creation extras are not read); kind picks the view model,
 * built on the parent view model it captured: 1 the AI character comment view model
 * (CommentFragmentAction), or the single chat's over its detail view model (AiChatCommentLambda), 2
 * the video-highlight publish view model (PublishActionDispatcher), 3
 * the story3 fan-image view model (Story3FanImageAction), 4 the AI chat single UI view model
 * (AiChatSingleDetailFactory), 11 the ugc writing send bar's (UgcDialogEditAction).
 */
public final class ViewModelInitializer implements Function1 {
    public final byte kind;
    public final Object parent;

    public ViewModelInitializer(Object parent, byte kind) {
        this.kind = kind;
        this.parent = parent;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object extras) {
        switch (this.kind) {
            case 1:
                if (this.parent instanceof AiChatSingleDetailViewModel) {
                    return new AiChatSingleCommentViewModel((AiChatSingleDetailViewModel) this.parent);
                }
                return new AiChatCharacterCommentViewModel((AiChatCharacterProfileViewModel) this.parent);
            case 2:
                return new VideoHighlightUgcPublishViewModel((VideoHighlightUgcViewModel) this.parent);
            case 3:
                return new Story3FanImageViewModel((Story3ReaderViewModel) this.parent);
            case 4:
                return new AiChatSingleUIViewModel((AiChatSingleDetailViewModel) this.parent);
            default:
                return new UgcWritingSendbarViewModel((UgcWritingViewModel) this.parent);
        }
    }
}
