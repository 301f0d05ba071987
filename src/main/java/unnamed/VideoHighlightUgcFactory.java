/*
 * A no-argument callback for the select-chat fragment whose type byte picks one of two jobs. Type
 * 0 builds a view-model factory for the select-chat view model, and any other value asks the
 * fragment's view model to load dialogs.
 */
package unnamed;

import androidx.lifecycle.viewmodel.InitializerViewModelFactoryBuilder;

import com.velvoto.crucio.feature.video_highlight.ugc.container.VideoHighlightUgcViewModel;
import com.velvoto.crucio.feature.video_highlight.ugc.select_chat.VideoHighlightUgcSelectChatFragment;
import com.velvoto.crucio.feature.video_highlight.ugc.select_chat.VideoHighlightUgcSelectChatViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Reflection;

public final class VideoHighlightUgcFactory implements Function0 {
    /**
     * 0 selects the factory branch; every other value, negatives included, selects the loadDialogs
     * branch.
     */
    public final byte type;
    public final VideoHighlightUgcSelectChatFragment fragment;

    public VideoHighlightUgcFactory(VideoHighlightUgcSelectChatFragment videoHighlightUgcSelectChatFragment, byte b) {
        this.type = b;
        this.fragment = videoHighlightUgcSelectChatFragment;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        VideoHighlightUgcSelectChatFragment videoHighlightUgcSelectChatFragment = this.fragment;
        switch (this.type) {
            case 0:
                VideoHighlightUgcSelectChatViewModel.Companion companion = VideoHighlightUgcSelectChatViewModel.Companion;
                // The container view model is read from the fragment when invoke runs, not when
                // this object is built.
                VideoHighlightUgcViewModel containerViewModel = videoHighlightUgcSelectChatFragment.getContainerViewModel();
                companion.getClass();
                InitializerViewModelFactoryBuilder initializerViewModelFactoryBuilder = new InitializerViewModelFactoryBuilder();
                // The initializer is keyed by the Kotlin class of the select-chat view model and
                // is given the container view model together with mode 3.
                initializerViewModelFactoryBuilder.addInitializer(Reflection.getOrCreateKotlinClass(VideoHighlightUgcSelectChatViewModel.class), new PredefinedEntriesViewModelFactory(containerViewModel, (byte) 3));
                return initializerViewModelFactoryBuilder.build();
            default:
                videoHighlightUgcSelectChatFragment.getViewModel().loadDialogs();
                return Unit.INSTANCE;
        }
    }
}
