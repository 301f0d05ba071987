/*
 * Packs fifteen unrelated no-argument actions into one class. The type byte picks the branch, and
 * target holds the single object that branch casts and works on. Some branches build objects such
 * as adapters, a DAO or view model factories. Some run side effects and return Unit, and the rest
 * forward to library lambdas. A target of the wrong class for its type fails the cast with
 * ClassCastException.
 */
package unnamed;

import androidx.compose.material3.WideNavigationRailStateImpl;
import androidx.compose.ui.graphics.vector.VectorPainter;
import androidx.lifecycle.viewmodel.InitializerViewModelFactoryBuilder;
import androidx.lifecycle.viewmodel.ViewModelStoreProvider;
import androidx.window.core.Version;

import com.velvoto.crucio.base.tools.uploadimage.adapter.UploadImageAdapter;
import com.velvoto.crucio.databinding.IncludeUgcPublishSendbar2Binding;
import com.velvoto.crucio.feature.pay.vipdialog.VipPaymentAdapter;
import com.velvoto.crucio.feature.pay.vipdialog.VipPaymentDialog;
import com.velvoto.crucio.feature.storylist.storypage.UgcStoryTabFragment;
import com.velvoto.crucio.feature.ugc_dialog.story_ai_editor.UgcWritingStoryAiEditorDialog;
import com.velvoto.crucio.feature.ugc_dialog.writing.sendbar.UgcWritingSendbarBinder;
import com.velvoto.crucio.feature.ugc_dialog.writing.websocket.UgcWritingWebSocketProcessor;
import com.velvoto.crucio.feature.video_highlight.detail.VideoHighlightDetailViewModel;
import com.velvoto.crucio.feature.video_highlight.detail.share.VideoHighlightDetailShareDialog;
import com.velvoto.crucio.feature.video_highlight.detail.share.VideoHighlightShareViewModel;
import com.velvoto.crucio.feature.video_highlight.ugc.change_avatar.VideoHighlightUgcChangeAvatarFragment;
import com.velvoto.crucio.feature.video_highlight.ugc.change_avatar.VideoHighlightUgcChangeAvatarViewModel;
import com.velvoto.crucio.feature.video_highlight.ugc.container.VideoHighlightUgcContainerActivity;
import com.velvoto.crucio.feature.video_highlight.ugc.container.VideoHighlightUgcViewModel;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Reflection;

import li.etc.media.widget.audiorecord.AudioRecordButton2;
import li.etc.unicorn.database.UnicornDao_Impl;
import li.etc.unicorn.database.UnicornDatabase_Impl;

/**
 * The constructor only stores target and type. invoke may run any number of times, and each run
 * repeats its branch's work from scratch.
 */
public final class TypedFactoryFunction implements Function0 {
    public final byte type;
    /**
     * Untyped; each branch casts it to the class it needs.
     */
    public final Object target;

    public TypedFactoryFunction(Object target, byte type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        byte type = this.type;
        Object target = this.target;
        switch (type) {
            case 0:
                UgcStoryTabFragment fragment = (UgcStoryTabFragment)target;
                UgcStoryTabFragment.Companion companion = UgcStoryTabFragment.Companion;
                // Creates a new inner Adapter bound to this fragment on each call.
                return fragment.new Adapter(fragment);
            case 1:
                // Indexes the detail state's users by uuid.
                Iterable users = (Iterable)((UgcWritingDetailState)target).getUsers();
                int capacity = CommonHelpers.collectionMapCapacity(users, 10, 16);
                // LinkedHashMap keeps users in list order. A repeated uuid keeps its first
                // position but ends up holding the later user.
                Map map = new LinkedHashMap(capacity);
                for (Object item : users) {
                    Object user;
                    Object value = user = item;
                    map.put(((UserBean)user).getUuid(), value);
                }
                return map;
            case 2:
                IncludeUgcPublishSendbar2Binding binding = (IncludeUgcPublishSendbar2Binding)target;
                int none = UgcWritingSendbarBinder.NONE;
                AudioRecordButton2 recordButton = binding.recordButton;
                recordButton.getClass();
                // Returns the record button itself after the null check.
                return recordButton;
            case 3:
                UgcWritingStoryAiEditorDialog dialog = (UgcWritingStoryAiEditorDialog)target;
                UgcWritingStoryAiEditorDialog.Companion companion2 = UgcWritingStoryAiEditorDialog.Companion;
                // The view model is read at call time, so the key follows whichever story it holds
                // then.
                UgcStory2Bean story = dialog.viewModel.getValue().getStory();
                // The key is the prefix plus the story's uuid; when no story is loaded, null goes
                // to concatPair in its place.
                return GeneralUtils.concatPair("ugc_story_ai_desc_", (story != null ? story.getUuid() : null));
            // Disconnects the processor's socket.
            case 4:
                ((UgcWritingWebSocketProcessor)target).socket.disconnect();
                return Unit.INSTANCE;
            case 5:
                UnicornDatabase_Impl impl = (UnicornDatabase_Impl)target;
                int databaseVersion = UnicornDatabase_Impl.schemaVersion;
                // Each call returns a new DAO over the given database.
                return new UnicornDao_Impl(impl);
            case 6:
                LargeImageListener3 listener = ((UploadImageAdapter)target).listener;
                // Cancellation is reported only when a listener is set; otherwise nothing happens.
                if (listener != null) {
                    listener.onCancel();
                }
                return Unit.INSTANCE;
            case 7:
                // Branches 7, 8 and 12 and the default hand the target to a library lambda named
                // by class and method, and return its result.
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.ui.graphics.vector.VectorPainter", "vector$lambda$0$0", (VectorPainter)target);
            case 8:
                return LibraryLambdasKt.callLibraryLambda("androidx.window.core.Version", "bigInteger_delegate$lambda$0", (Version)target);
            case 9:
                VideoHighlightDetailShareDialog dialog2 = (VideoHighlightDetailShareDialog)target;
                VideoHighlightDetailShareDialog.Companion companion3 = VideoHighlightDetailShareDialog.Companion;
                VideoHighlightShareViewModel.Companion companion4 = VideoHighlightShareViewModel.Companion;
                VideoHighlightDetailViewModel detailViewModel = dialog2.viewModel.getValue();
                companion4.getClass();
                detailViewModel.getClass();
                // Builds a factory that creates VideoHighlightShareViewModel from the dialog's
                // detail view model. That view model is fetched when this branch runs, not when
                // the factory is later used.
                InitializerViewModelFactoryBuilder builder2 = new InitializerViewModelFactoryBuilder();
                VideoHighlightViewModelFactory factory = new VideoHighlightViewModelFactory(detailViewModel, (byte)1);
                builder2.addInitializer(Reflection.getOrCreateKotlinClass(VideoHighlightShareViewModel.class), factory);
                return builder2.build();
            case 10:
                VideoHighlightUgcChangeAvatarFragment fragment2 = (VideoHighlightUgcChangeAvatarFragment)target;
                VideoHighlightUgcChangeAvatarViewModel.Companion companion5 = VideoHighlightUgcChangeAvatarViewModel.Companion;
                VideoHighlightUgcViewModel ugcViewModel = fragment2.getViewModel();
                companion5.getClass();
                ugcViewModel.getClass();
                InitializerViewModelFactoryBuilder builder3 = new InitializerViewModelFactoryBuilder();
                // Same pattern for VideoHighlightUgcChangeAvatarViewModel, seeded with the
                // fragment's container view model.
                ViewModelInitializer initializer = new ViewModelInitializer(ugcViewModel, (byte)0);
                builder3.addInitializer(Reflection.getOrCreateKotlinClass(VideoHighlightUgcChangeAvatarViewModel.class), initializer);
                return builder3.build();
            case 11:
                VideoHighlightUgcContainerActivity activity = (VideoHighlightUgcContainerActivity)target;
                VideoHighlightUgcContainerActivity.Companion launcher = VideoHighlightUgcContainerActivity.Companion;
                // Sends a DismissOverlayEvent with a null argument to the activity's view model.
                activity.getViewModel().sendEvent(new OverlayEvent.DismissOverlayEvent(null));
                return Unit.INSTANCE;
            case 12:
                return LibraryLambdasKt.callLibraryLambda("androidx.lifecycle.viewmodel.ViewModelStoreProvider", "stateHolder_delegate$lambda$0", (ViewModelStoreProvider)target);
            case 13:
                VipPaymentDialog dialog3 = (VipPaymentDialog)target;
                VipPaymentDialog.Companion companion6 = VipPaymentDialog.Companion;
                // A fresh adapter on each call, with selection changes routed to a
                // MultiActionLambda2 on the dialog.
                VipPaymentAdapter adapter = new VipPaymentAdapter();
                adapter.setOnSelectionChanged(new MultiActionLambda2(dialog3, (byte)20));
                return adapter;
            default:
                // Reached for type 14 and for any value outside 0 to 13.
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.WideNavigationRailStateImpl", "_currentVal$lambda$0", (WideNavigationRailStateImpl)target);
        }
    }
}
