/*
 * Builds the paging pieces for the video highlight comment view model, chosen by byte id. Id 0
 * creates the pager and gives it a factory of id 2, so each time that factory runs it yields a
 * source bound to the detail view model's uuid. Id 1 shares the pager's page data flow through
 * PagingFlows.shareLazily in the view model scope, which is cancelled when the view model is
 * cleared.
 */
package unnamed;

import androidx.lifecycle.ViewModelKt;

import app.lanravel.skypaging.PagingFlows;
import app.lanravel.skypaging.SkyPager;

import com.velvoto.crucio.feature.video_highlight.detail.comment2.VideoHighlightComment2ViewModel;

import kotlin.jvm.functions.Function0;

public final class VideoHighlightCommentFactory implements Function0 {
    public final byte $id;
    public final VideoHighlightComment2ViewModel this$0;

    public VideoHighlightCommentFactory(VideoHighlightComment2ViewModel videoHighlightComment2ViewModel, byte b) {
        this.$id = b;
        this.this$0 = videoHighlightComment2ViewModel;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.$id) {
            case 0:
                VideoHighlightComment2ViewModel.Companion companion = VideoHighlightComment2ViewModel.Companion;
                // The inner factory reads the uuid each time it runs, not when the pager is built.
                return new SkyPager(null, new VideoHighlightCommentFactory(this.this$0, (byte) 2), 1, null);
            case 1:
                VideoHighlightComment2ViewModel.Companion companion2 = VideoHighlightComment2ViewModel.Companion;
                // Goes through getPager(), so the shared flow always comes from the view model's
                // own pager.
                return PagingFlows.shareLazily(this.this$0.getPager().pageDataFlow, ViewModelKt.getViewModelScope(this.this$0));
            default:
                // The source is built with the uuid the detail view model holds at this moment.
                return new VideoHighlightComment2ViewModel.VideoHighlightComment2PagingSource(this.this$0.detailViewModel.uuid);
        }
    }
}
