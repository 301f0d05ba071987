/*
 * When invoked, calls handleAction once on the stored chapter fragment and returns Unit.
 */
package unnamed;

import com.velvoto.crucio.feature.moment.publish.story.chapter.MomentEditorStoryChapterFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class StoryChapterInvoker implements Function0 {
    public final byte kind;
    public final MomentEditorStoryChapterFragment fragment;

    public StoryChapterInvoker(MomentEditorStoryChapterFragment fragment, byte kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        byte kind = this.kind;
        MomentEditorStoryChapterFragment fragment = this.fragment;
        // Both branches run the same steps, so every kind value leads to one handleAction call and
        // a Unit result.
        switch (kind) {
            case 0: {
                MomentEditorStoryChapterFragment.MomentChapterFragmentCompanion companion = MomentEditorStoryChapterFragment.Companion;
                fragment.handleAction();
                return Unit.INSTANCE;
            }
            default: {
                MomentEditorStoryChapterFragment.MomentChapterFragmentCompanion companion = MomentEditorStoryChapterFragment.Companion;
                fragment.handleAction();
                return Unit.INSTANCE;
            }
        }
    }
}
