/*
 * One Function0 class provides four lazily run values or actions for the video highlight comment
 * dialog, chosen by the byte kind. One case builds the factory for the comment view model from the
 * dialog's detail view model, and one creates the comment thread page adapter. The other two
 * trigger a pager refresh on the view model or a retry on the dialog's comment adapter.
 */
package unnamed;

import androidx.lifecycle.viewmodel.InitializerViewModelFactoryBuilder;

import com.velvoto.crucio.feature.comment2.thread.adapter.CommentThreadPageAdapter;
import com.velvoto.crucio.feature.video_highlight.detail.VideoHighlightDetailViewModel;
import com.velvoto.crucio.feature.video_highlight.detail.comment2.VideoHighlightComment2Dialog;
import com.velvoto.crucio.feature.video_highlight.detail.comment2.VideoHighlightComment2ViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Reflection;

public final class CommentDialogSupplier implements Function0 {
    public final /* synthetic */ VideoHighlightComment2Dialog dialog;
    public final /* synthetic */ byte kind;

    public /* synthetic */ CommentDialogSupplier(VideoHighlightComment2Dialog videoHighlightComment2Dialog, byte b) {
        this.kind = b;
        this.dialog = videoHighlightComment2Dialog;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Cases 0 and 1 return objects, the view model factory and the adapter, while cases 2 and
        // 3 perform an action and return Unit.
        switch (this.kind) {
            case 0:
                VideoHighlightComment2Dialog.Companion companion = VideoHighlightComment2Dialog.Companion;
                VideoHighlightComment2ViewModel.Companion companion2 = VideoHighlightComment2ViewModel.Companion;
                // The detail view model is resolved here, when the factory is built, and the
                // initializer captures it so each comment view model it creates uses that
                // instance.
                VideoHighlightDetailViewModel videoHighlightDetailViewModel = (VideoHighlightDetailViewModel) this.dialog.detailViewModel.getValue();
                companion2.getClass();
                InitializerViewModelFactoryBuilder viewModelFactory = new InitializerViewModelFactoryBuilder();
                viewModelFactory.addInitializer(Reflection.getOrCreateKotlinClass(VideoHighlightComment2ViewModel.class), new VideoHighlightViewModelFactory(videoHighlightDetailViewModel, (byte) 0));
                return viewModelFactory.build();
            case 1:
                VideoHighlightComment2Dialog.Companion companion3 = VideoHighlightComment2Dialog.Companion;
                // The adapter reports thread events to a new instance of the dialog's inner
                // CommentThreadCallback.
                return new CommentThreadPageAdapter(this.dialog.new CommentThreadCallback(), 5, null, null, 12, null);
            case 2:
                VideoHighlightComment2Dialog.Companion companion4 = VideoHighlightComment2Dialog.Companion;
                // Calls refresh on the view model's pager.
                this.dialog.getViewModel().getPager().refresh();
                return Unit.INSTANCE;
            default:
                VideoHighlightComment2Dialog.Companion companion5 = VideoHighlightComment2Dialog.Companion;
                // Calls retry on the dialog's comment adapter.
                this.dialog.getCommentAdapter().retry();
                return Unit.INSTANCE;
        }
    }
}
