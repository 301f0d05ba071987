/*
 * Runs one of three prompt editor actions, chosen by a type byte. Type 0 and any value other than
 * 0 or 1 post an overlay event to the shared ugc view model's eventChannel: a delete alert, or a
 * ShowOverlayEvent wrapping the SelectChat editor action. Type 1 builds a ViewModel factory that
 * creates VideoHighlightUgcPromptEditorViewModel through a UgcViewModelInitializer given that same
 * shared view model. Every branch reads the shared view model from the fragment's ugcViewModelLazy
 * at call time rather than caching it.
 */
package unnamed;

import androidx.lifecycle.viewmodel.InitializerViewModelFactoryBuilder;

import com.velvoto.crucio.feature.video_highlight.ugc.container.VideoHighlightUgcViewModel;
import com.velvoto.crucio.feature.video_highlight.ugc.prompt_editor.VideoHighlightUgcPromptEditorFragment;
import com.velvoto.crucio.feature.video_highlight.ugc.prompt_editor.VideoHighlightUgcPromptEditorViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

public final class VideoHighlightUgcPromptEditorLambda implements Function0 {
    // 0 sends the delete alert, 1 builds the view model factory, any other value opens chat selection
    public final byte type;
    public final VideoHighlightUgcPromptEditorFragment fragment;

    public VideoHighlightUgcPromptEditorLambda(VideoHighlightUgcPromptEditorFragment fragment, byte type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.type) {
            case 0:
                VideoHighlightUgcPromptEditorFragment videoHighlightUgcPromptEditorFragment = this.fragment;
                KProperty[] kPropertyArr = VideoHighlightUgcPromptEditorFragment.propertyDelegates;
                VideoHighlightUgcViewModel videoHighlightUgcViewModel = (VideoHighlightUgcViewModel) videoHighlightUgcPromptEditorFragment.ugcViewModelLazy.getValue();
                OverlayEvent.DeleteAlert orderPointer = OverlayEvent.DeleteAlert.INSTANCE;
                // Both getClass() calls throw NullPointerException on null before anything is
                // sent.
                videoHighlightUgcViewModel.getClass();
                orderPointer.getClass();
                // The value returned by trySend_JP2dKIU is not checked, so this branch returns
                // Unit whatever the channel does with the event.
                videoHighlightUgcViewModel.eventChannel.trySend_JP2dKIU(orderPointer);
                Unit unit = Unit.INSTANCE;
                return unit;
            case 1:
                VideoHighlightUgcPromptEditorFragment videoHighlightUgcPromptEditorFragment2 = this.fragment;
                KProperty[] kPropertyArr2 = VideoHighlightUgcPromptEditorFragment.propertyDelegates;
                VideoHighlightUgcPromptEditorViewModel.Companion companion = VideoHighlightUgcPromptEditorViewModel.Companion;
                VideoHighlightUgcViewModel ugcViewModel = (VideoHighlightUgcViewModel) videoHighlightUgcPromptEditorFragment2.ugcViewModelLazy.getValue();
                companion.getClass();
                ugcViewModel.getClass();
                // The builder maps the prompt editor view model class to the initializer. The
                // factory returned by build() uses that initializer when asked for that class, so
                // a request for any other class is not covered by it.
                InitializerViewModelFactoryBuilder builder = new InitializerViewModelFactoryBuilder();
                UgcViewModelInitializer initializer = new UgcViewModelInitializer(ugcViewModel, (byte) 1);
                builder.addInitializer(Reflection.getOrCreateKotlinClass(VideoHighlightUgcPromptEditorViewModel.class), initializer);
                return builder.build();
            default:
                VideoHighlightUgcPromptEditorFragment videoHighlightUgcPromptEditorFragment3 = this.fragment;
                KProperty[] kPropertyArr3 = VideoHighlightUgcPromptEditorFragment.propertyDelegates;
                VideoHighlightUgcViewModel ugcViewModel2 = (VideoHighlightUgcViewModel) videoHighlightUgcPromptEditorFragment3.ugcViewModelLazy.getValue();
                // The event carries the SelectChat editor action singleton, and the same channel
                // as in case 0 receives it.
                OverlayEvent.ShowOverlayEvent showOverlayEvent = new OverlayEvent.ShowOverlayEvent(EditorAction.SelectChat.INSTANCE);
                ugcViewModel2.getClass();
                // As in case 0, the send result is ignored and Unit is returned.
                ugcViewModel2.eventChannel.trySend_JP2dKIU(showOverlayEvent);
                Unit unit2 = Unit.INSTANCE;
                return unit2;
        }
    }
}
