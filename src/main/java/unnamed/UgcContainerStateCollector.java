/*
 * Drives the UGC container activity's single fragment slot from a flow of EditorAction values. A
 * null action empties the slot. A Release action opens the highlight detail screen when it carries
 * a uuid, then closes the container. Each other action maps to one fragment class that is placed
 * in the slot. Any exception, checked reflection errors included, is rethrown unchanged through
 * sneakyThrow.
 */
package unnamed;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.velvoto.crucio.feature.video_highlight.detail.VideoHighlightDetailActivity;
import com.velvoto.crucio.feature.video_highlight.ugc.container.VideoHighlightUgcContainerActivity;
import com.velvoto.crucio.feature.video_highlight.ugc.draft_preview.VideoHighlightUgcDraftPreviewFragment;
import com.velvoto.crucio.feature.video_highlight.ugc.prompt_editor.VideoHighlightUgcPromptEditorFragment;
import com.velvoto.crucio.feature.video_highlight.ugc.publish.VideoHighlightUgcPublishFragment;
import com.velvoto.crucio.feature.video_highlight.ugc.select_chat.VideoHighlightUgcSelectChatFragment;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class UgcContainerStateCollector implements FlowCollector {
    public final VideoHighlightUgcContainerActivity activity;

    public UgcContainerStateCollector(VideoHighlightUgcContainerActivity videoHighlightUgcContainerActivity) {
        this.activity = videoHighlightUgcContainerActivity;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        try {
            Class cls;
            EditorAction editorAction = (EditorAction) obj;
            VideoHighlightUgcContainerActivity.Companion companion = VideoHighlightUgcContainerActivity.Companion;
            VideoHighlightUgcContainerActivity videoHighlightUgcContainerActivity2 = this.activity;
            FragmentManager supportFragmentManager = videoHighlightUgcContainerActivity2.getSupportFragmentManager();
            // The fragment currently in the container is looked up once and reused by every branch
            // below.
            Fragment findFragmentById = supportFragmentManager.findFragmentById(videoHighlightUgcContainerActivity2.getBinding().fragmentContainer.getId());
            if (editorAction == null) {
                // Removing only when a fragment is present makes a repeated null emission a no-op.
                if (findFragmentById != null) {
                    FragmentManager supportFragmentManager2 = videoHighlightUgcContainerActivity2.getSupportFragmentManager();
                    FragmentTransaction beginTransaction = supportFragmentManager2.beginTransaction();
                    beginTransaction.setReorderingAllowed(true);
                    beginTransaction.remove(findFragmentById);
                    beginTransaction.commit();
                }
            } else if (editorAction instanceof EditorAction.Release) {
                String str = ((EditorAction.Release) editorAction).getHighlightUuid();
                // A null or empty uuid skips the detail screen, but the container finishes either
                // way.
                if (str != null && str.length() != 0) {
                    VideoHighlightDetailActivity.Companion.start(videoHighlightUgcContainerActivity2, str);
                }
                videoHighlightUgcContainerActivity2.finish();
            } else {
                if (editorAction instanceof EditorAction.SelectChat) {
                    cls = VideoHighlightUgcSelectChatFragment.class;
                } else if (editorAction instanceof EditorAction.PromptEditor) {
                    cls = VideoHighlightUgcPromptEditorFragment.class;
                } else if (editorAction instanceof EditorAction.DraftPreview) {
                    cls = VideoHighlightUgcDraftPreviewFragment.class;
                } else if (editorAction instanceof EditorAction.Publish) {
                    cls = VideoHighlightUgcPublishFragment.class;
                } else {
                    // An unmatched EditorAction subtype throws here, and the catch passes it on to
                    // the collector.
                    throw new kotlin.NoWhenBranchMatchedException();
                }
                // isInstance is false for null, so an empty slot is always filled. A slot that
                // already holds the target class is left alone, which keeps its state when the
                // same action is emitted again.
                if (!cls.isInstance(findFragmentById)) {
                    FragmentManager supportFragmentManager3 = videoHighlightUgcContainerActivity2.getSupportFragmentManager();
                    FragmentTransaction beginTransaction2 = supportFragmentManager3.beginTransaction();
                    beginTransaction2.setReorderingAllowed(true);
                    // Each fragment class is built through its no-argument constructor; if that
                    // call throws, the exception reaches the collector through the catch below.
                    beginTransaction2.replace(videoHighlightUgcContainerActivity2.getBinding().fragmentContainer.getId(), (Fragment) cls.getDeclaredConstructor(null).newInstance(null));
                    beginTransaction2.commit();
                }
            }
            return Unit.INSTANCE;
        } catch (Throwable throwable) {
            // The cast to T inside sneakyThrow is erased at runtime, so the original Throwable
            // propagates as is. The declared RuntimeException return only lets this line be
            // written as a throw.
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows checked exceptions (e.g. from reflection) unchanged.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
