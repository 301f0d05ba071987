/*
 * View model initializer taking CreationExtras. Kind 0 builds a VideoHighlightComment2ViewModel,
 * and any other kind builds a VideoHighlightShareViewModel. Each is constructed around the same
 * parent VideoHighlightDetailViewModel held here.
 */
package unnamed;

import androidx.lifecycle.viewmodel.CreationExtras;

import com.velvoto.crucio.feature.video_highlight.detail.VideoHighlightDetailViewModel;
import com.velvoto.crucio.feature.video_highlight.detail.comment2.VideoHighlightComment2ViewModel;
import com.velvoto.crucio.feature.video_highlight.detail.share.VideoHighlightShareViewModel;

import kotlin.jvm.functions.Function1;

public final class VideoHighlightViewModelFactory implements Function1 {
    public final byte kind;
    public final VideoHighlightDetailViewModel model;

    public VideoHighlightViewModelFactory(VideoHighlightDetailViewModel videoHighlightDetailViewModel, byte b) {
        this.kind = b;
        this.model = videoHighlightDetailViewModel;
    }

    @Override
    public final Object invoke(Object obj) {
        byte b = this.kind;
        VideoHighlightDetailViewModel videoHighlightDetailViewModel = this.model;
        CreationExtras creationExtras = (CreationExtras) obj;
        switch (b) {
            case 0:
                // The extras are only null-checked: getClass throws NullPointerException on null,
                // and nothing else is read from them.
                creationExtras.getClass();
                return new VideoHighlightComment2ViewModel(videoHighlightDetailViewModel);
            default:
                creationExtras.getClass();
                return new VideoHighlightShareViewModel(videoHighlightDetailViewModel);
        }
    }
}
