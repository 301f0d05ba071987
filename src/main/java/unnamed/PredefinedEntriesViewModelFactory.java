package unnamed;

import com.velvoto.crucio.feature.video_highlight.ugc.container.VideoHighlightUgcViewModel;
import com.velvoto.crucio.feature.video_highlight.ugc.select_chat.VideoHighlightUgcSelectChatViewModel;

import kotlin.jvm.functions.Function1;

/**
 * ViewModel factory initializer (the creation extras are not read), built on the parent view model
 * it captured; kind 3 (VideoHighlightUgcFactory) is the video-highlight chat picker's view model.
 */
public final class PredefinedEntriesViewModelFactory implements Function1 {
    public final byte kind;
    public final Object parent;

    public PredefinedEntriesViewModelFactory(Object parent, byte kind) {
        this.kind = kind;
        this.parent = parent;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object extras) {
        switch (this.kind) {
            default:
                return new VideoHighlightUgcSelectChatViewModel((VideoHighlightUgcViewModel) this.parent);
        }
    }
}
