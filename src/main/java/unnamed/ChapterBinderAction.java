/*
 * One-argument callback for the story detail chapter section, chosen by a variant byte. Variant 0
 * forwards a clicked chapter item to the fragment's onChapterClick. Any other value receives the
 * section's view binding and wires its header click and chapter list, using the adapter, spacing
 * and snap helper held by the binder.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.velvoto.crucio.databinding.IncludeStoryDetail3AboutChapterBinding;
import com.velvoto.crucio.feature.story.storydetail.about.StoryDetailAboutFragment$ChapterCallbacks;
import com.velvoto.crucio.feature.story.storydetail.about.binder.StoryDetailAboutChapterBinder;
import com.velvoto.crucio.ui.recyclerview.decoration.ItemSpaceDecoration;
import com.velvoto.crucio.ui.recyclerview.layoutmanager.LinearLayoutManagerFixed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ChapterBinderAction implements Function1 {
    public final StoryDetailAboutChapterBinder binder;
    public final byte variant;

    public ChapterBinderAction(StoryDetailAboutChapterBinder binder, byte variant) {
        this.variant = variant;
        this.binder = binder;
    }

    @Override
    public final Object invoke(Object value) {
        StoryDetailAboutChapterBinder currentBinder = binder;
        byte currentVariant = variant;
        switch (currentVariant) {
            default: {
                IncludeStoryDetail3AboutChapterBinding binding = (IncludeStoryDetail3AboutChapterBinding) value;
                // The header click goes to an ActionClickListener2 bound to the same binder with
                // variant 14.
                binding.headerLayout.setOnClickListener(new ActionClickListener2(currentBinder, (byte) 14));
                RecyclerView recyclerView = binding.recyclerView;
                recyclerView.setLayoutManager(new LinearLayoutManagerFixed(recyclerView.getContext(), 0, false));
                recyclerView.setAdapter(currentBinder.adapter);
                recyclerView.addItemDecoration(new ItemSpaceDecoration(currentBinder.spacing, false, false, false, 0, 30, null));
                recyclerView.setNestedScrollingEnabled(false);
                RecyclerView.ItemAnimator itemAnimator = recyclerView.getItemAnimator();
                // Only SimpleItemAnimator exposes setSupportsChangeAnimations; any other animator,
                // or none, is left as it is.
                SimpleItemAnimator simpleItemAnimator = itemAnimator instanceof SimpleItemAnimator ? (SimpleItemAnimator) itemAnimator : null;
                if (simpleItemAnimator != null) {
                    // With change animations off, items rebound after a change notification are
                    // redrawn in place instead of cross-fading.
                    simpleItemAnimator.setSupportsChangeAnimations(false);
                }

                // Attached after the layout manager and adapter are set, since the snap helper
                // reads the layout manager to find snap targets.
                currentBinder.snapHelper.attachToRecyclerView(recyclerView);
                return Unit.INSTANCE;
            }
            case 0: {
                ChapterItem item = (ChapterItem) value;
                ((StoryDetailAboutFragment$ChapterCallbacks) currentBinder.callbacks).onChapterClick.invoke(item);
                return Unit.INSTANCE;
            }
        }
    }
}
