package unnamed;

import com.velvoto.crucio.feature.story.storydetail.video_highlight.StoryVideoHighlightFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Reload actions of the story detail's video-highlight page: 0 pull to refresh and 1 the empty
 * view's reconnect reload the list; 2 (the footer's retry) retries the failed page.
 */
public final class HighlightReloadLambda implements Function0<Unit> {
    public final StoryVideoHighlightFragment fragment;
    public final byte kind;

    public HighlightReloadLambda(StoryVideoHighlightFragment fragment, byte kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Unit invoke() {
        switch (this.kind) {
            case 0:
            case 1:
                this.fragment.getAdapter().refresh();
                break;
            default:
                this.fragment.getAdapter().retry();
                break;
        }
        return Unit.INSTANCE;
    }
}
