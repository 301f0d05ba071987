/*
 * Function0 whose kind selects one action of the story detail fragment. Kinds 0, 3 and 4 return a
 * new bottom bar, toolbar or header component with a callback bound to the fragment. Kinds 1 and 2
 * start the video highlight chapter selection or drafts page. Kinds 5 and 8 forward to the
 * activity's back-press dispatcher, 6 toggles the collection subscription, 7 shows the chapter
 * dialog, and any other kind shares a story. requireContext and requireActivity throw
 * IllegalStateException when the fragment is not attached, so invoke must run while it is.
 */
package unnamed;

import android.content.Context;

import com.velvoto.crucio.feature.story.chapter.StoryChapter2DialogFragment;
import com.velvoto.crucio.feature.story.share.image.StoryShareActivity;
import com.velvoto.crucio.feature.story.share.image.model.StoryShareConfig;
import com.velvoto.crucio.feature.story.storydetail.StoryDetailFragment3;
import com.velvoto.crucio.feature.story.storydetail.StoryDetailFragment3$BottomBarCallback;
import com.velvoto.crucio.feature.story.storydetail.StoryDetailFragment3$HeaderCallback;
import com.velvoto.crucio.feature.story.storydetail.StoryDetailFragment3$ToolbarCallback;
import com.velvoto.crucio.feature.story.storydetail.component.StoryDetailBottomBarComponent;
import com.velvoto.crucio.feature.story.storydetail.component.StoryDetailHeaderComponent;
import com.velvoto.crucio.feature.story.storydetail.component.StoryDetailToolbarComponent;
import com.velvoto.crucio.feature.video_highlight.drafts.VideoHighlightDraftPageFragment;
import com.velvoto.crucio.feature.video_highlight.ugc.select_story.VideoHighlightUgcSelectChapterFragment;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;

public final class StoryDetailLazyAction implements Function0 {
    public final byte kind;
    public final StoryDetailFragment3 fragment;

    public StoryDetailLazyAction(StoryDetailFragment3 storyDetailFragment3, byte kind) {
        this.kind = kind;
        this.fragment = storyDetailFragment3;
    }

    @Override
    public final Object invoke() {
        StoryDetailFragment3 fragment = this.fragment;
        switch (this.kind) {
            case 0: {
                StoryDetailFragment3.Companion companion = StoryDetailFragment3.Companion;
                return new StoryDetailBottomBarComponent(new StoryDetailFragment3$BottomBarCallback(fragment));
            }
            case 1: {
                StoryDetailFragment3.Companion companion = StoryDetailFragment3.Companion;
                Context context = fragment.requireContext();
                // Both UUIDs come from the view model's current story, which is read once for
                // each.
                String collectionUuid = fragment.getViewModel().currentStory().collection.uuid;
                String storyUuid = fragment.getViewModel().currentStory().story.uuid;
                // Unlike kinds 0, 3 and 4, this kind returns Unit rather than a component.
                VideoHighlightUgcSelectChapterFragment.Companion.start(context, collectionUuid, storyUuid);
                return Unit.INSTANCE;
            }
            case 2: {
                StoryDetailFragment3.Companion companion = StoryDetailFragment3.Companion;
                Context context = fragment.requireContext();
                VideoHighlightDraftPageFragment.Companion.start(context);
                return Unit.INSTANCE;
            }
            case 3: {
                StoryDetailFragment3.Companion companion = StoryDetailFragment3.Companion;
                return new StoryDetailToolbarComponent(new StoryDetailFragment3$ToolbarCallback(fragment));
            }
            case 4: {
                StoryDetailFragment3.Companion companion = StoryDetailFragment3.Companion;
                return new StoryDetailHeaderComponent(new StoryDetailFragment3$HeaderCallback(fragment));
            }
            case 5:
                // Kinds 5 and 8 do the same thing: they pass the back press to the activity's
                // dispatcher, so enabled callbacks get first chance to handle it.
                fragment.requireActivity().getOnBackPressedDispatcher().onBackPressed();
                return Unit.INSTANCE;
            case 6: {
                StoryDetailFragment3.Companion companion = StoryDetailFragment3.Companion;
                // This reads the current story through the repository, whereas kind 1 reads it
                // through the view model.
                CollectionBean collection = fragment.getViewModel().repository.currentStory().collection;
                // The event records the target state, the negation of the current flag. Example: a
                // subscribed collection is tracked with false, and then subscribeCollection(false)
                // is requested.
                EventTracker.trackCollectionSubscribe(collection.getUuid(), "\u4f5c\u54c1\u8be6\u60c5\u9875", !collection.subscribed);
                fragment.getViewModel().subscribeCollection(!collection.subscribed);
                return Unit.INSTANCE;
            }
            case 7: {
                int stable = DialogFragmentHelper.$stable;
                // The dialog goes on the parent fragment manager, so it is owned by the parent of
                // this fragment.
                DialogFragmentHelper.show(StoryChapter2DialogFragment.Companion.newInstance(true), StoryChapter2DialogFragment.class,
                        fragment.getParentFragmentManager());
                return Unit.INSTANCE;
            }
            case 8:
                fragment.requireActivity().getOnBackPressedDispatcher().onBackPressed();
                return Unit.INSTANCE;
            default: {
                StoryDetailFragment3.Companion companion = StoryDetailFragment3.Companion;
                // Share the first story of the list, or the current one when the list is empty
                StoryComposite composite = (StoryComposite) CollectionsKt.firstOrNull(fragment.getViewModel().repository.storyList);
                // A null result here means the story list is empty.
                if (composite == null) {
                    composite = fragment.getViewModel().currentStory();
                }
                Context context = fragment.requireContext();
                // The story UUID and the collection UUID in the share config come from the same
                // chosen composite.
                String storyUuid = composite.getStory().getUuid();
                StoryShareConfig config = new StoryShareConfig("story_detail", "collection", composite.getCollection().getUuid(), true);
                context.startActivity(StoryShareActivity.Companion.newIntent(context, storyUuid, config));
                return Unit.INSTANCE;
            }
        }
    }
}
