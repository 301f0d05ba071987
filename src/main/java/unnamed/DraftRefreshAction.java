/*
 * Runs one of two actions on VideoHighlightDraftPageFragment's pagingAdapter when invoked as a
 * Kotlin Function0. Variants 0 and 1 both call refresh, and any other value calls retry. The
 * adapter is read from the fragment at invoke time, not captured at construction.
 */
package unnamed;

import com.velvoto.crucio.feature.video_highlight.drafts.VideoHighlightDraftPageFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class DraftRefreshAction implements Function0 {
    // Selects which adapter action runs
    public final byte variant;
    public final VideoHighlightDraftPageFragment fragment;

    public DraftRefreshAction(VideoHighlightDraftPageFragment videoHighlightDraftPageFragment, byte b) {
        this.variant = b;
        this.fragment = videoHighlightDraftPageFragment;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        byte b = this.variant;
        VideoHighlightDraftPageFragment videoHighlightDraftPageFragment = this.fragment;
        switch (b) {
            case 0:
                videoHighlightDraftPageFragment.pagingAdapter.refresh();
                return Unit.INSTANCE;
            case 1:
                videoHighlightDraftPageFragment.pagingAdapter.refresh();
                return Unit.INSTANCE;
            default:
                videoHighlightDraftPageFragment.pagingAdapter.retry();
                return Unit.INSTANCE;
        }
    }
}
