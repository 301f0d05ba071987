/*
 * Runs one of three actions for the video highlight publish fragment, picked by type: 0 builds the
 * view-model factory for the publish view model, 1 asks the container to show the chat-selection
 * overlay, and any other value asks it for the delete alert. Every call fetches the fragment's
 * container view model first, so all cases act on that shared container.
 */
package unnamed;

import androidx.lifecycle.viewmodel.InitializerViewModelFactoryBuilder;

import com.velvoto.crucio.feature.video_highlight.ugc.container.VideoHighlightUgcViewModel;
import com.velvoto.crucio.feature.video_highlight.ugc.publish.VideoHighlightUgcPublishFragment;
import com.velvoto.crucio.feature.video_highlight.ugc.publish.VideoHighlightUgcPublishViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Reflection;

public final class PublishActionDispatcher implements Function0 {
    public final byte type;

    public final VideoHighlightUgcPublishFragment fragment;

    public PublishActionDispatcher(VideoHighlightUgcPublishFragment videoHighlightUgcPublishFragment, byte type) {
        this.type = type;
        this.fragment = videoHighlightUgcPublishFragment;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        VideoHighlightUgcViewModel videoHighlightUgcViewModel = this.fragment.getContainerViewModel();
        switch (this.type) {
            case 0:
                VideoHighlightUgcPublishViewModel.Companion companion = VideoHighlightUgcPublishViewModel.Companion;
                // The factory holds a single initializer, a ViewModelInitializer of code 2 that
                // captures the container view model, so the publish view model it creates is tied
                // to this container.
                InitializerViewModelFactoryBuilder initializerViewModelFactoryBuilder = new InitializerViewModelFactoryBuilder();
                ViewModelInitializer viewModelInitializer = new ViewModelInitializer(videoHighlightUgcViewModel, (byte) 2);
                initializerViewModelFactoryBuilder.addInitializer(Reflection.getOrCreateKotlinClass(VideoHighlightUgcPublishViewModel.class), viewModelInitializer);
                return initializerViewModelFactoryBuilder.build();
            case 1:
                // trySend does not suspend and its result is dropped, so if the event channel
                // cannot take the event right now, the event is lost rather than retried.
                LibraryLambdasKt.callLibraryLambda("kotlinx.coroutines.channels.SendChannel", "trySend-JP2dKIU", videoHighlightUgcViewModel.getEventChannel(), new OverlayEvent.ShowOverlayEvent(EditorAction.SelectChat.INSTANCE));
                return Unit.INSTANCE;
            default:
                LibraryLambdasKt.callLibraryLambda("kotlinx.coroutines.channels.SendChannel", "trySend-JP2dKIU", videoHighlightUgcViewModel.getEventChannel(), OverlayEvent.DeleteAlert.INSTANCE);
                return Unit.INSTANCE;
        }
    }
}
