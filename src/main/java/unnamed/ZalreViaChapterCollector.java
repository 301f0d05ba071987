package unnamed;

import com.velvoto.crucio.feature.ai_quest.detail.ZalreViaDetailFragment;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

/**
 * Collects a boolean flow for the detail fragment; each true emission moves the chapter adapter's
 * highlight to the story's current chapter, and false emissions do nothing.
 */
public final class ZalreViaChapterCollector implements FlowCollector {
    public final ZalreViaDetailFragment fragment;

    public ZalreViaChapterCollector(ZalreViaDetailFragment zalreViaDetailFragment) {
        this.fragment = zalreViaDetailFragment;
    }

    @Override // kotlinx.coroutines.flow.FlowCollector
    public final Object emit(Object obj, Continuation continuation) {
        if (((Boolean) obj).booleanValue()) {
            ZalreViaDetailFragment zalreViaDetailFragment = this.fragment;
            // Reads the story from the view model's repository at emit time, not from the emitted
            // value, so the chapter marked is whatever the repository holds now.
            String storyUuid = zalreViaDetailFragment.getViewModel().getRepository().getStoryUuid();
            zalreViaDetailFragment.getChapterAdapter().updateCurrentStory(storyUuid);
        }
        return Unit.INSTANCE;
    }
}
